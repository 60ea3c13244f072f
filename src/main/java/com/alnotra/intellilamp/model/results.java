/*
 * Carries one response record as a flat set of optional fields plus four nested objects, and lets
 * Android move it between components through a Parcel. The Parcel constructor and writeToParcel
 * form a pair: writeToParcel emits every field in a fixed sequence, and the constructor reads them
 * back in that same sequence, so the two must always change together. The nested amdevlist and
 * nordevinfo travel as Parcelables, while share and wait travel through Java serialization.
 * Everything else is plain getters and setters with no validation, so any field may be null or
 * zero.
 */
package com.alnotra.intellilamp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alnotra.intellilamp.common.NoObfuscateInterface;

public class results implements Parcelable, NoObfuscateInterface {
    /**
     * Android finds this static CREATOR field by name when unparcelling. createFromParcel
     * delegates to the Parcel constructor. newArray only allocates an array of the requested
     * length, so size 3 gives three null slots.
     */
    public static final Creator<results> CREATOR = new Creator() {
        @Override
        public results createFromParcel(Parcel source) {
            return new results(source);
        }

        @Override
        public results[] newArray(int size) {
            return new results[size];
        }
    };
    /**
     * Primitive fields default to 0 and object fields to null until set. Every field, including
     * null ones, is carried across a Parcel unchanged.
     */
    private int id;
    private String adusertel;
    private String logintime;
    private String phonemodels;
    private String deviceno;

    private String devimg;
    private String nickname;
    private String child_birth_date;
    private String child_sex;
    private String province;
    private String city;
    private String district;
    private int cntfamily;
    private int weather_switch;
    private String musictype;
    private String musicname;
    private String musicurl;
    private String imgname;
    private String imgurl;
    private int connrecordid;
    private float duration;
    private int rightposture;
    private int sumposture;
    private float rate;
    private String learndate;
    private float avgrate;
    private int pattern;
    private int height;
    private int learninterval;
    private int pmusicid;
    private String lmusicname;
    private int lmusicid;
    private String pmusicname;

    // version update info
    private String newversion;
    private String curversion;
    private String upcontent;
    private int upstatus;

    /**
     * The four nested objects stay null unless a constructor or setter assigns them. amdevlist and
     * nordevinfo must be Parcelable and share and wait Serializable, which matches how
     * writeToParcel sends them.
     */
    private amdevlist amdevlist;
    private nordevinfo nordevinfo;
    private share share;
    private wait wait;

    /**
     * Every field stays at its default; values arrive only through setters.
     */
    public results() {
    }

    /**
     * Sets only share and wait and leaves all other fields at their defaults. A null argument
     * leaves its field null.
     */
    public results(share share, wait wait, Boolean flag) {
        if (share != null) {
            this.share = share;
        }
        if (wait != null) {
            this.wait = wait;
        }
    }

    /**
     * Sets only amdevlist and nordevinfo. As in the share and wait constructor, a null argument
     * leaves its field null and no other field is touched.
     */
    public results(com.alnotra.intellilamp.model.amdevlist amdevlist, com.alnotra.intellilamp.model.nordevinfo nordevinfo) {
        if (amdevlist != null) {
            this.amdevlist = amdevlist;
        }
        if (nordevinfo != null) {
            this.nordevinfo = nordevinfo;
        }
    }

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel, reading each value in exactly
     * the sequence it was written. Parcel data carries no field names, so inserting, removing or
     * reordering a read without the matching write shifts every later value into the wrong field
     * or type. For example, the fourth value read lands in phonemodels only because phonemodels is
     * the fourth value written.
     */
    protected results(Parcel in) {
        this.id = in.readInt();
        this.adusertel = in.readString();
        this.logintime = in.readString();
        this.phonemodels = in.readString();
        this.deviceno = in.readString();
        this.devimg = in.readString();
        this.nickname = in.readString();
        this.child_birth_date = in.readString();
        this.child_sex = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.cntfamily = in.readInt();
        this.weather_switch = in.readInt();
        this.musictype = in.readString();
        this.musicname = in.readString();
        this.musicurl = in.readString();
        this.imgname = in.readString();
        this.imgurl = in.readString();
        this.connrecordid = in.readInt();
        this.duration = in.readFloat();
        this.rightposture = in.readInt();
        this.sumposture = in.readInt();
        this.rate = in.readFloat();
        this.learndate = in.readString();
        this.avgrate = in.readFloat();
        this.pattern = in.readInt();
        this.height = in.readInt();
        this.learninterval = in.readInt();
        this.pmusicid = in.readInt();
        this.lmusicname = in.readString();
        this.lmusicid = in.readInt();
        this.pmusicname = in.readString();

        // The update fields sit after pmusicname on both sides. A new field must be added at the
        // same position here and in writeToParcel.
        this.newversion = in.readString();
        this.curversion = in.readString();
        this.upcontent = in.readString();
        this.upstatus = in.readInt();

        // Nested Parcelables are resolved through the current thread's context class loader, which
        // has to be able to see the amdevlist and nordevinfo classes. A null written by
        // writeParcelable reads back as null.
        this.amdevlist = in.readParcelable(Thread.currentThread().getContextClassLoader());
        this.nordevinfo = in.readParcelable(Thread.currentThread().getContextClassLoader());
        // share and wait come back through Java deserialization as new objects, not the instances
        // that were written. The casts rely on the same order as the writeSerializable calls, and
        // a null written there returns null here.
        this.share = (share) in.readSerializable();
        this.wait = (wait) in.readSerializable();
    }

    /**
     * Returns 0 because nothing placed in the Parcel is flagged as a special object such as a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fields in declaration order, which is the sequence the Parcel constructor reads.
     * The nested Parcelables are written with flags 0 rather than the incoming flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.adusertel);
        dest.writeString(this.logintime);
        dest.writeString(this.phonemodels);
        dest.writeString(this.deviceno);
        dest.writeString(this.devimg);
        dest.writeString(this.nickname);
        dest.writeString(this.child_birth_date);
        dest.writeString(this.child_sex);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeInt(this.cntfamily);
        dest.writeInt(this.weather_switch);
        dest.writeString(this.musictype);
        dest.writeString(this.musicname);
        dest.writeString(this.musicurl);
        dest.writeString(this.imgname);
        dest.writeString(this.imgurl);
        dest.writeInt(this.connrecordid);
        dest.writeFloat(this.duration);
        dest.writeInt(this.rightposture);
        dest.writeInt(this.sumposture);
        dest.writeFloat(this.rate);
        dest.writeString(this.learndate);
        dest.writeFloat(this.avgrate);
        dest.writeInt(this.pattern);
        dest.writeInt(this.height);
        dest.writeInt(this.learninterval);
        dest.writeInt(this.pmusicid);
        dest.writeString(this.lmusicname);
        dest.writeInt(this.lmusicid);
        dest.writeString(this.pmusicname);

        dest.writeString(this.newversion);
        dest.writeString(this.curversion);
        dest.writeString(this.upcontent);
        dest.writeInt(this.upstatus);

        // writeParcelable stores the class name ahead of the object data so that readParcelable
        // can locate its CREATOR. A null reference is written as a null marker.
        dest.writeParcelable(this.amdevlist, 0);
        dest.writeParcelable(this.nordevinfo, 0);
        // Java serialization writes the whole object graph of share and wait. Every object they
        // reference must also be Serializable, or writing throws.
        dest.writeSerializable(this.share);
        dest.writeSerializable(this.wait);
    }

    /**
     * Getters return stored values and references directly, without copies or null checks. A
     * nested object obtained here is the same instance this record holds.
     */
    public String getAdusertel() {
        return adusertel;
    }

    public amdevlist getAmdevlist() {
        return amdevlist;
    }

    public float getAvgrate() {
        return avgrate;
    }

    public String getChild_birth_date() {
        return child_birth_date;
    }

    public String getChild_sex() {
        return child_sex;
    }

    public String getCity() {
        return city;
    }

    public int getCntfamily() {
        return cntfamily;
    }

    public int getConnrecordid() {
        return connrecordid;
    }

    public String getCurversion() {
        return curversion;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public String getDevimg() {
        return devimg;
    }

    public String getDistrict() {
        return district;
    }

    public float getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getImgname() {
        return imgname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getLearndate() {
        return learndate;
    }

    public int getLearninterval() {
        return learninterval;
    }

    public int getLmusicid() {
        return lmusicid;
    }

    public String getLmusicname() {
        return lmusicname;
    }

    public String getLogintime() {
        return logintime;
    }

    public String getMusicname() {
        return musicname;
    }

    public String getMusictype() {
        return musictype;
    }

    public String getMusicurl() {
        return musicurl;
    }

    public String getNewversion() {
        return newversion;
    }

    public String getNickname() {
        return nickname;
    }

    public nordevinfo getNordevinfo() {
        return nordevinfo;
    }

    public int getPattern() {
        return pattern;
    }

    public String getPhonemodels() {
        return phonemodels;
    }

    public int getPmusicid() {
        return pmusicid;
    }

    public String getPmusicname() {
        return pmusicname;
    }

    public String getProvince() {
        return province;
    }

    public float getRate() {
        return rate;
    }

    public int getRightposture() {
        return rightposture;
    }

    public share getShare() {
        return share;
    }

    public int getSumposture() {
        return sumposture;
    }

    public String getUpcontent() {
        return upcontent;
    }

    public int getUpstatus() {
        return upstatus;
    }

    public wait getWait() {
        return wait;
    }

    public int getWeather_switch() {
        return weather_switch;
    }

    /**
     * Setters assign without validation. A null passed to a String or nested-object setter is
     * accepted and crosses a Parcel as null.
     */
    public void setAdusertel(String adusertel) {
        this.adusertel = adusertel;
    }

    public void setAmdevlist(com.alnotra.intellilamp.model.amdevlist amdevlist) {
        this.amdevlist = amdevlist;
    }

    public void setAvgrate(float avgrate) {
        this.avgrate = avgrate;
    }

    public void setChild_birth_date(String child_birth_date) {
        this.child_birth_date = child_birth_date;
    }

    public void setChild_sex(String child_sex) {
        this.child_sex = child_sex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCntfamily(int cntfamily) {
        this.cntfamily = cntfamily;
    }

    public void setConnrecordid(int connrecordid) {
        this.connrecordid = connrecordid;
    }

    public void setCurversion(String curversion) {
        this.curversion = curversion;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public void setDevimg(String devimg) {
        this.devimg = devimg;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setLearndate(String learndate) {
        this.learndate = learndate;
    }

    public void setLearninterval(int learninterval) {
        this.learninterval = learninterval;
    }

    public void setLmusicid(int lmusicid) {
        this.lmusicid = lmusicid;
    }

    public void setLmusicname(String lmusicname) {
        this.lmusicname = lmusicname;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public void setMusicname(String musicname) {
        this.musicname = musicname;
    }

    public void setMusictype(String musictype) {
        this.musictype = musictype;
    }

    public void setMusicurl(String musicurl) {
        this.musicurl = musicurl;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNordevinfo(com.alnotra.intellilamp.model.nordevinfo nordevinfo) {
        this.nordevinfo = nordevinfo;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public void setPhonemodels(String phonemodels) {
        this.phonemodels = phonemodels;
    }

    public void setPmusicid(int pmusicid) {
        this.pmusicid = pmusicid;
    }

    public void setPmusicname(String pmusicname) {
        this.pmusicname = pmusicname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setRightposture(int rightposture) {
        this.rightposture = rightposture;
    }

    public void setShare(com.alnotra.intellilamp.model.share share) {
        this.share = share;
    }

    public void setSumposture(int sumposture) {
        this.sumposture = sumposture;
    }

    public void setUpcontent(String upcontent) {
        this.upcontent = upcontent;
    }

    public void setUpstatus(int upstatus) {
        this.upstatus = upstatus;
    }

    /**
     * Only the reference is stored here. The wait object is serialized when writeToParcel runs, so
     * changes made to it before then are included.
     */
    public void setWait(com.alnotra.intellilamp.model.wait wait) {
        this.wait = wait;
    }

    public void setWeather_switch(int weather_switch) {
        this.weather_switch = weather_switch;
    }
}
