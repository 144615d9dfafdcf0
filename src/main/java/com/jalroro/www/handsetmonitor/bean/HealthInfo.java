/*
 * Holds one person's health record: identity, body measures, blood types, emergency contact, care
 * team ids, a structured address and two lists of named conditions. It moves between Android
 * components as a Parcelable. writeToParcel flattens sixteen scalar fields, then writes the
 * BasicAddress through writeParcelable, then the prevalence and allergichistory lists through
 * writeTypedList. The Parcel constructor reads the same sequence back, and the nested Bean class
 * parcels each list entry as an id and a name. Any added field must go into both methods at the
 * same position.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 健康档案
 */

public class HealthInfo implements Parcelable {


    private String detail;//备注信息
    private String sex;//性别:0男1女
    private String certificatecode;//证件号码
    /**
     * Stature, weight, hip and waistline are kept as text exactly as set; no units are applied
     * here.
     */
    private String stature;//身高
    private String relativetelphone;//紧急联系人联系电话
    private int doctorid;//医生ID
    private String weight;//体重
    private String address;//地址
    private String birthdate;//出生日期
    private String realname;//真实姓名
    private String hip;//臀围
    private String waistline;//腰围
    private String abo_bloodtype;//ABO血型：0A；1B；2AB；3O
    private String rh_bloodtype;//Rh血型：0+ ；1-
    private int teamid;//团队ID
    private int nurseteamid;//护士团队ID

    /**
     * Public with no getter or setter, and parcelled on its own through writeParcelable; it sits
     * beside the plain-text address field, and both are copied.
     */
    public BasicAddress addr;//地址
    /**
     * Both lists hold Bean entries, each an id and a name, and are sent as typed lists after addr.
     */
    private List<Bean> prevalence;//常见病历
    private List<Bean> allergichistory;//过敏史


    /**
     * Reads back in writeToParcel's order. addr needs BasicAddress's class loader because
     * writeParcelable stored the class name ahead of the data. createTypedArrayList gives null
     * when the list written was null, so prevalence and allergichistory can come back null rather
     * than empty. For example, a prevalence list with entries (1, a) and (2, b) is written as a
     * count of 2 followed by 1, a, 2, b. It is read back as a new two-element ArrayList built
     * through Bean.CREATOR.
     */
    protected HealthInfo(Parcel in) {
        detail = in.readString();
        sex = in.readString();
        certificatecode = in.readString();
        stature = in.readString();
        relativetelphone = in.readString();
        doctorid = in.readInt();
        weight = in.readString();
        address = in.readString();
        birthdate = in.readString();
        realname = in.readString();
        hip = in.readString();
        waistline = in.readString();
        abo_bloodtype = in.readString();
        rh_bloodtype = in.readString();
        teamid = in.readInt();
        nurseteamid = in.readInt();
        addr = in.readParcelable(BasicAddress.class.getClassLoader());
        prevalence = in.createTypedArrayList(Bean.CREATOR);
        allergichistory = in.createTypedArrayList(Bean.CREATOR);
    }

    /**
     * Leaves strings, addr and both lists null and ids 0; callers must null-check the lists before
     * iterating.
     */
    public HealthInfo() {
    }

    public static final Creator<HealthInfo> CREATOR = new Creator<HealthInfo>() {
        @Override
        public HealthInfo createFromParcel(Parcel in) {
            return new HealthInfo(in);
        }

        @Override
        public HealthInfo[] newArray(int size) {
            return new HealthInfo[size];
        }
    };

    public String getAbo_bloodtype() {
        return abo_bloodtype;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this record.
     */
    public List<Bean> getAllergichistory() {
        return allergichistory;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getCertificatecode() {
        return certificatecode;
    }

    public String getDetail() {
        return detail;
    }

    public int getDoctorid() {
        return doctorid;
    }

    public String getHip() {
        return hip;
    }

    public int getNurseteamid() {
        return nurseteamid;
    }

    public List<Bean> getPrevalence() {
        return prevalence;
    }

    public String getRealname() {
        return realname;
    }

    public String getRelativetelphone() {
        return relativetelphone;
    }

    public String getRh_bloodtype() {
        return rh_bloodtype;
    }

    public String getSex() {
        return sex;
    }

    public String getStature() {
        return stature;
    }

    public int getTeamid() {
        return teamid;
    }

    public String getWaistline() {
        return waistline;
    }

    public String getWeight() {
        return weight;
    }

    public void setAbo_bloodtype(String abo_bloodtype) {
        this.abo_bloodtype = abo_bloodtype;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the given list reference; later changes to that list change this record too.
     */
    public void setAllergichistory(List<Bean> allergichistory) {
        this.allergichistory = allergichistory;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCertificatecode(String certificatecode) {
        this.certificatecode = certificatecode;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDoctorid(int doctorid) {
        this.doctorid = doctorid;
    }

    public void setHip(String hip) {
        this.hip = hip;
    }

    public void setNurseteamid(int nurseteamid) {
        this.nurseteamid = nurseteamid;
    }

    public void setPrevalence(List<Bean> prevalence) {
        this.prevalence = prevalence;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRelativetelphone(String relativetelphone) {
        this.relativetelphone = relativetelphone;
    }

    public void setRh_bloodtype(String rh_bloodtype) {
        this.rh_bloodtype = rh_bloodtype;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public void setWaistline(String waistline) {
        this.waistline = waistline;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Prints addr and each Bean through their own toString, so nested content appears inline; null
     * lists print as null.
     */
    @Override
    public String toString() {
        return "HealthInfo{" +
                "detail='" + detail + '\'' +
                ", sex='" + sex + '\'' +
                ", certificatecode='" + certificatecode + '\'' +
                ", stature='" + stature + '\'' +
                ", relativetelphone='" + relativetelphone + '\'' +
                ", doctorid=" + doctorid +
                ", weight='" + weight + '\'' +
                ", address='" + address + '\'' +
                ", birthdate='" + birthdate + '\'' +
                ", realname='" + realname + '\'' +
                ", hip='" + hip + '\'' +
                ", waistline='" + waistline + '\'' +
                ", abo_bloodtype='" + abo_bloodtype + '\'' +
                ", rh_bloodtype='" + rh_bloodtype + '\'' +
                ", teamid=" + teamid +
                ", nurseteamid=" + nurseteamid +
                ", addr=" + addr +
                ", prevalence=" + prevalence +
                ", allergichistory=" + allergichistory +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed on to writeParcelable for addr only; the Bean lists go through
     * writeTypedList, which calls each Bean's writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detail);
        dest.writeString(sex);
        dest.writeString(certificatecode);
        dest.writeString(stature);
        dest.writeString(relativetelphone);
        dest.writeInt(doctorid);
        dest.writeString(weight);
        dest.writeString(address);
        dest.writeString(birthdate);
        dest.writeString(realname);
        dest.writeString(hip);
        dest.writeString(waistline);
        dest.writeString(abo_bloodtype);
        dest.writeString(rh_bloodtype);
        dest.writeInt(teamid);
        dest.writeInt(nurseteamid);
        dest.writeParcelable(addr, flags);
        // writeTypedList writes the size and then each entry, or a -1 marker for a null list,
        // which is how the reader restores null.
        dest.writeTypedList(prevalence);
        dest.writeTypedList(allergichistory);
    }

    /**
     * An id and name pair used for entries in both lists; parcelled as the int, then the String.
     */
    public static class Bean implements Parcelable {

        private int id;
        private String name;

        public Bean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public Bean() {
        }

        protected Bean(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        /**
         * Used by createTypedArrayList in HealthInfo's Parcel constructor to rebuild each list
         * entry.
         */
        public static final Creator<Bean> CREATOR = new Creator<Bean>() {
            @Override
            public Bean createFromParcel(Parcel in) {
                return new Bean(in);
            }

            @Override
            public Bean[] newArray(int size) {
                return new Bean[size];
            }
        };

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Bean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }
    }
}
