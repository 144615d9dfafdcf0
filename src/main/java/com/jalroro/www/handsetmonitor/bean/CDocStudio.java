/*
 * Holds ten values (unit, headpic, sex, title, userid, birthdate, realname, serviceaddress,
 * introduction and telphone) and carries them across Android components as a Parcelable. Values
 * arrive through the setters or through CREATOR, which rebuilds an instance from a Parcel via the
 * protected constructor. writeToParcel and that constructor must list the fields in the same
 * order, with userid as the only int, in fifth place.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CDocStudio implements Parcelable {

    private String unit;
    private String headpic;
    private String sex;
    private String title;
    private int userid;
    private String birthdate;
    private String realname;
    private String serviceaddress;
    private String introduction;
    private String telphone;

    /**
     * A Parcel keeps no field names, so each read must match the type and position of its write.
     * Reading userid as a string, or moving it, would misalign every later field.
     */
    protected CDocStudio(Parcel in) {
        unit = in.readString();
        headpic = in.readString();
        sex = in.readString();
        title = in.readString();
        userid = in.readInt();
        birthdate = in.readString();
        realname = in.readString();
        serviceaddress = in.readString();
        introduction = in.readString();
        telphone = in.readString();
    }

    /**
     * Leaves every string null and userid at 0 until the setters run.
     */
    public CDocStudio() {
    }

    /**
     * The platform looks up this static CREATOR by name when unparcelling. newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Creator<CDocStudio> CREATOR = new Creator<CDocStudio>() {
        @Override
        public CDocStudio createFromParcel(Parcel in) {
            return new CDocStudio(in);
        }

        @Override
        public CDocStudio[] newArray(int size) {
            return new CDocStudio[size];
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

    public String getRealname() {
        return realname;
    }

    public String getServiceaddress() {
        return serviceaddress;
    }

    public String getSex() {
        return sex;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public int getUserid() {
        return userid;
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

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setServiceaddress(String serviceaddress) {
        this.serviceaddress = serviceaddress;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings and one int in the same order the Parcel constructor reads them.
     * Null strings come back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unit);
        dest.writeString(headpic);
        dest.writeString(sex);
        dest.writeString(title);
        dest.writeInt(userid);
        dest.writeString(birthdate);
        dest.writeString(realname);
        dest.writeString(serviceaddress);
        dest.writeString(introduction);
        dest.writeString(telphone);
    }
}
