/*
 * Carries one doctor's profile, twelve String and int fields, with getters and setters, and lets
 * Android move it between components as a Parcelable. writeToParcel flattens the fields in one
 * fixed order, the protected Parcel constructor reads them back in that same order, and CREATOR is
 * the hook the framework calls to rebuild instances or arrays. Change the two field lists
 * together, because a Parcel keeps no field names.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Doctor implements Parcelable {
    private String address;//”医生可上门地点”,
    private String headpic;//”头像”,
    private String birthdate;//”出生日期”,
    private int doctorid;//”医生ID”,
    private int teamid;//”团队ID”,
    private String introduction;//”简介”,
    private String realname;//”真实姓名”,
    private String sex;//”性别:0男1女”,
    private String telephone;//”联系电话”,
    private String title;//”职称”,
    private int levelid;//”医生级别”,
    private String unit;//”所在单位”

    /**
     * Reads in exactly the order writeToParcel writes: three strings, doctorid, teamid, five
     * strings, levelid, unit. If one side gains a field the other lacks, every later read is
     * shifted. For example, a string added only on the writing side before doctorid would make
     * doctorid and every value after it come back wrong.
     */
    protected Doctor(Parcel in) {
        address = in.readString();
        headpic = in.readString();
        birthdate = in.readString();
        doctorid = in.readInt();
        teamid = in.readInt();
        introduction = in.readString();
        realname = in.readString();
        sex = in.readString();
        telephone = in.readString();
        title = in.readString();
        levelid = in.readInt();
        unit = in.readString();
    }

    /**
     * Leaves every String null and every int 0 until the setters fill them.
     */
    public Doctor() {
    }

    /**
     * Framework code such as Parcel.readParcelable and Intent extras uses this to recreate a
     * Doctor; newArray only sizes an array of nulls.
     */
    public static final Creator<Doctor> CREATOR = new Creator<Doctor>() {
        @Override
        public Doctor createFromParcel(Parcel in) {
            return new Doctor(in);
        }

        @Override
        public Doctor[] newArray(int size) {
            return new Doctor[size];
        }
    };

    public static Creator<Doctor> getCREATOR() {
        return CREATOR;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public int getDoctorid() {
        return doctorid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLevelid() {
        return levelid;
    }

    public String getRealname() {
        return realname;
    }

    public String getSex() {
        return sex;
    }

    public int getTeamid() {
        return teamid;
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

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setDoctorid(int doctorid) {
        this.doctorid = doctorid;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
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
    public String toString() {
        return "Doctor{" +
                "address='" + address + '\'' +
                ", headpic='" + headpic + '\'' +
                ", birthdate='" + birthdate + '\'' +
                ", doctorid=" + doctorid +
                ", teamid=" + teamid +
                ", introduction='" + introduction + '\'' +
                ", realname='" + realname + '\'' +
                ", sex='" + sex + '\'' +
                ", telephone='" + telephone + '\'' +
                ", title='" + title + '\'' +
                ", levelid=" + levelid +
                ", unit='" + unit + '\'' +
                '}';
    }

    /**
     * 0 means the flattened form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused because every field is a plain String or int; keep this order in step with
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(headpic);
        dest.writeString(birthdate);
        dest.writeInt(doctorid);
        dest.writeInt(teamid);
        dest.writeString(introduction);
        dest.writeString(realname);
        dest.writeString(sex);
        dest.writeString(telephone);
        dest.writeString(title);
        dest.writeInt(levelid);
        dest.writeString(unit);
    }
}
