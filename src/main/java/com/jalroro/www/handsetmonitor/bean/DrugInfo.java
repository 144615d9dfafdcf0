/*
 * Describes one medication entry: name, start and end time, single dose, frequency, method, a path
 * string and a numeric id, all mutable through getters and setters. As a Parcelable it is
 * flattened by writeToParcel and rebuilt by the Parcel constructor through CREATOR, with the seven
 * strings first and id last in both. Every value except id is free text, and nothing here checks
 * or converts dates or doses.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugInfo implements Parcelable {

    private String name;
    private String begintime;
    private String endtime;
    private String singledose;
    private String frequency;
    private String method;
    private String path;
    private int id;

    /**
     * Must read in the same order writeToParcel writes, with id last; moving a field on one side
     * only would misalign every value after it.
     */
    protected DrugInfo(Parcel in) {
        name = in.readString();
        begintime = in.readString();
        endtime = in.readString();
        singledose = in.readString();
        frequency = in.readString();
        method = in.readString();
        path = in.readString();
        id = in.readInt();
    }

    public DrugInfo() {
    }

    /**
     * Leaves id at 0, so entries built this way share id 0 until setId is called.
     */
    public DrugInfo(String name, String begintime, String endtime, String singledose, String frequency, String method, String path) {
        this.name = name;
        this.begintime = begintime;
        this.endtime = endtime;
        this.singledose = singledose;
        this.frequency = frequency;
        this.method = method;
        this.path = path;
    }

    /**
     * Same as the seven-argument form but also sets id.
     */
    public DrugInfo(String name, String begintime, String endtime, String singledose, String frequency, String method, String path, int id) {
        this.name = name;
        this.begintime = begintime;
        this.endtime = endtime;
        this.singledose = singledose;
        this.frequency = frequency;
        this.method = method;
        this.path = path;
        this.id = id;
    }

    /**
     * Framework entry point for rebuilding a DrugInfo from a Parcel; newArray gives an array of
     * nulls of the requested size.
     */
    public static final Creator<DrugInfo> CREATOR = new Creator<DrugInfo>() {
        @Override
        public DrugInfo createFromParcel(Parcel in) {
            return new DrugInfo(in);
        }

        @Override
        public DrugInfo[] newArray(int size) {
            return new DrugInfo[size];
        }
    };

    public static Creator<DrugInfo> getCREATOR() {
        return CREATOR;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFrequency() {
        return frequency;
    }

    public int getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSingledose() {
        return singledose;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSingledose(String singledose) {
        this.singledose = singledose;
    }

    /**
     * Lists every field except id, so two entries that differ only by id print alike.
     */
    @Override
    public String toString() {
        return "DrugInfo{" +
                "name='" + name + '\'' +
                ", begintime='" + begintime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", singledose='" + singledose + '\'' +
                ", frequency='" + frequency + '\'' +
                ", method='" + method + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused since all values are Strings or an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(begintime);
        dest.writeString(endtime);
        dest.writeString(singledose);
        dest.writeString(frequency);
        dest.writeString(method);
        dest.writeString(path);
        dest.writeInt(id);
    }
}
