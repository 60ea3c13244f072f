/*
 * Holds one device entry and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle all ten fields in the same order and with
 * matching int or string calls, because a Parcel stores values by position. A field added to one
 * method must be added at the same position in the other. CREATOR is what Android uses to rebuild
 * single instances and arrays from a Parcel.
 */
package com.alnotra.intellilamp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnotra.intellilamp.common.NoObfuscateInterface;

public class amdevlist implements Parcelable,NoObfuscateInterface{
    private int id;
    private String devimg;
    private String nickname;
    private int cntfamily;
    /**
     * devonline is stored as a String, not a boolean.
     */
    private String devonline;
    private int deviceid;
    private int upstatus;
    private String curversion;
    private String newversion;
    private String child_birth_date;

    public String getChild_birth_date() {
        return child_birth_date;
    }

    public void setChild_birth_date(String child_birth_date) {
        this.child_birth_date = child_birth_date;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDevimg() {
        return devimg;
    }

    public void setDevimg(String devimg) {
        this.devimg = devimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCntfamily() {
        return cntfamily;
    }

    public void setCntfamily(int cntfamily) {
        this.cntfamily = cntfamily;
    }

    public String getDevonline() {
        return devonline;
    }

    public void setDevonline(String devonline) {
        this.devonline = devonline;
    }

    public int getUpstatus() {
        return upstatus;
    }

    public void setUpstatus(int upstatus) {
        this.upstatus = upstatus;
    }

    public String getCurversion() {
        return curversion;
    }

    public void setCurversion(String curversion) {
        this.curversion = curversion;
    }

    public String getNewversion() {
        return newversion;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, devimg, nickname, cntfamily, devonline, deviceid, upstatus,
        // curversion, newversion, child_birth_date, and the constructor below must read in exactly
        // this order.
        dest.writeInt(this.id);
        dest.writeString(this.devimg);
        dest.writeString(this.nickname);
        dest.writeInt(this.cntfamily);
        dest.writeString(this.devonline);
        dest.writeInt(this.deviceid);
        dest.writeInt(this.upstatus);
        dest.writeString(this.curversion);
        dest.writeString(this.newversion);
        dest.writeString(this.child_birth_date);
    }

    /**
     * Leaves the int fields at 0 and the string fields null until the setters run.
     */
    public amdevlist() {
    }

    /**
     * Reads the fields back in write order. Swapping any two reads would shift every later value
     * into the wrong field. Null strings survive the round trip, since writeString accepts null
     * and readString returns it.
     */
    protected amdevlist(Parcel in) {
        this.id = in.readInt();
        this.devimg = in.readString();
        this.nickname = in.readString();
        this.cntfamily = in.readInt();
        this.devonline = in.readString();
        this.deviceid = in.readInt();
        this.upstatus = in.readInt();
        this.curversion = in.readString();
        this.newversion = in.readString();
        this.child_birth_date = in.readString();
    }

    /**
     * Android finds this factory only as a public static final field named CREATOR.
     */
    public static final Parcelable.Creator<amdevlist> CREATOR = new Parcelable.Creator<amdevlist>() {
        @Override
        public amdevlist createFromParcel(Parcel source) {
            return new amdevlist(source);
        }

        @Override
        public amdevlist[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new amdevlist[size];
        }
    };
}
