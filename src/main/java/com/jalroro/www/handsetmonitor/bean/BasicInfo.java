/*
 * Holds a nickname, sex, year, month, weight, height, telephone and certificatecode, and passes
 * them through an Android Parcel. The six-argument constructor sets everything except telephone
 * and certificatecode, which stay null until their setters run. writeToParcel and the Parcel
 * constructor walk the same eight fields in the same order, so a new field must go at the same
 * position in both.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicInfo implements Parcelable {

    private  String nickName;
    private  String sex;
    private  int year;
    private  int month;
    private  int weight;
    private  int height;
    private String telephone;
    private String certificatecode;

    public BasicInfo() {
    }

    /**
     * Leaves telephone and certificatecode null. A parcel round trip keeps them null, since
     * writeString accepts null and readString returns it.
     */
    public BasicInfo(String nickName, String sex, int year, int month, int weight, int height) {
        this.nickName = nickName;
        this.sex = sex;
        this.year = year;
        this.month = month;
        this.weight = weight;
        this.height = height;
    }

    /**
     * Reads in the write order: two strings, four ints, then two strings.
     */
    protected BasicInfo(Parcel in) {
        nickName = in.readString();
        sex = in.readString();
        year = in.readInt();
        month = in.readInt();
        weight = in.readInt();
        height = in.readInt();
        telephone = in.readString();
        certificatecode = in.readString();
    }

    public static final Creator<BasicInfo> CREATOR = new Creator<BasicInfo>() {
        @Override
        public BasicInfo createFromParcel(Parcel in) {
            return new BasicInfo(in);
        }

        @Override
        public BasicInfo[] newArray(int size) {
            return new BasicInfo[size];
        }
    };

    /**
     * Static accessor that returns the same shared CREATOR instance the platform uses.
     */
    public static Creator<BasicInfo> getCREATOR() {
        return CREATOR;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCertificatecode() {
        return certificatecode;
    }

    public void setCertificatecode(String certificatecode) {
        this.certificatecode = certificatecode;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not consulted; the same eight values are written whatever the caller
     * passes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(sex);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(weight);
        dest.writeInt(height);
        dest.writeString(telephone);
        dest.writeString(certificatecode);
    }

    /**
     * Prints the six constructor fields only; telephone and certificatecode never appear in the
     * output.
     */
    @Override
    public String toString() {
        return "BasicInfo{" +
                "nickName='" + nickName + '\'' +
                ", sex='" + sex + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", weight=" + weight +
                ", height=" + height +
                '}';
    }
}
