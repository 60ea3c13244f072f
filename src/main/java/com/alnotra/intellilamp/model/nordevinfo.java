/*
 * Holds a device record with its share id and lets it travel between components as a Parcelable.
 * writeToParcel writes id, shareid, deviceid, nickname and devonline in that order, and the Parcel
 * constructor reads them back in the same order. The two must change together, or later fields are
 * misread. The accessors are plain, with no checks, and the no-arg constructor leaves the ints at
 * 0 and the strings null.
 */
package com.alnotra.intellilamp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnotra.intellilamp.common.NoObfuscateInterface;

public class nordevinfo implements Parcelable,NoObfuscateInterface{
    private int id;
    private int shareid;
    private int deviceid;
    private String nickname;
    private String devonline;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getShareid() {
        return shareid;
    }

    public void setShareid(int shareid) {
        this.shareid = shareid;
    }

    public String getDevonline() {
        return devonline;
    }


    public void setDevonline(String devonline) {
        this.devonline = devonline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.shareid);
        dest.writeInt(this.deviceid);
        dest.writeString(this.nickname);
        dest.writeString(this.devonline);
    }

    public nordevinfo() {
    }

    /**
     * Must mirror writeToParcel's order exactly, with three int reads followed by two string
     * reads.
     */
    protected nordevinfo(Parcel in) {
        this.id = in.readInt();
        this.shareid = in.readInt();
        this.deviceid = in.readInt();
        this.nickname = in.readString();
        this.devonline = in.readString();
    }

    public static final Parcelable.Creator<nordevinfo> CREATOR = new Parcelable.Creator<nordevinfo>() {
        @Override
        public nordevinfo createFromParcel(Parcel source) {
            return new nordevinfo(source);
        }

        @Override
        public nordevinfo[] newArray(int size) {
            return new nordevinfo[size];
        }
    };
}
