/*
 * Carries one nurse's profile (name, contact, title, unit, team and picture fields) and lets it
 * cross Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor
 * must stay in step: both handle the twelve fields in the same fixed order, with strings and ints
 * interleaved. CREATOR is the entry point Android uses to rebuild the object from that stream.
 * Getters and setters cover every field except teamid, which is public and accessed directly.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 护士详情类
 */
public class Nurse implements Parcelable {
    private String birthdate;
    private String headpic;
    private String introduction;
    private String level;
    private int nurseid;
    private String realname;
    private String serviceaddress;
    private String sex;
    private String telephone;
    private String title;
    /**
     * Public with no getter or setter, unlike the other fields, yet it is still parcelled as the
     * eleventh value.
     */
    public int teamid;
    private String unit;

    public Nurse() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Inserting, removing or
     * reordering a read here without the matching write shifts every later field; for example,
     * swapping the nurseid and level reads would read an int where a string was written.
     */
    protected Nurse(Parcel in) {
        birthdate = in.readString();
        headpic = in.readString();
        introduction = in.readString();
        level = in.readString();
        nurseid = in.readInt();
        realname = in.readString();
        serviceaddress = in.readString();
        sex = in.readString();
        telephone = in.readString();
        title = in.readString();
        teamid = in.readInt();
        unit = in.readString();
    }

    /**
     * Required static field named CREATOR, which Android looks up by reflection to rebuild Nurse
     * objects and arrays when unparcelling.
     */
    public static final Creator<Nurse> CREATOR = new Creator<Nurse>() {
        @Override
        public Nurse createFromParcel(Parcel in) {
            return new Nurse(in);
        }

        @Override
        public Nurse[] newArray(int size) {
            return new Nurse[size];
        }
    };

    public String getBirthdate() {
        return birthdate;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLevel() {
        return level;
    }

    public int getNurseid() {
        return nurseid;
    }

    public String getRealname() {
        return realname;
    }

    public String getServiceaddress() {
        return serviceaddress;
    }

    public String getSex() {
        return sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNurseid(int nurseid) {
        this.nurseid = nurseid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setServiceaddress(String serviceaddress) {
        this.serviceaddress = serviceaddress;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them. Null strings are
     * allowed, since Parcel.writeString records null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(birthdate);
        dest.writeString(headpic);
        dest.writeString(introduction);
        dest.writeString(level);
        dest.writeInt(nurseid);
        dest.writeString(realname);
        dest.writeString(serviceaddress);
        dest.writeString(sex);
        dest.writeString(telephone);
        dest.writeString(title);
        dest.writeInt(teamid);
        dest.writeString(unit);
    }
}
