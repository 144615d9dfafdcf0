/*
 * Holds one item of a combination package with content, cost, frequency, id, name, type, typeid
 * and an isCheck selection flag, and implements Parcelable so it can travel between Android
 * components. Fields are public and set directly. The Parcel constructor and writeToParcel read
 * and write all eight fields in the same order, so a new field must be added at the same position
 * in both.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 组合包项目类
 */
public class PackageItem implements Parcelable {
    public String content;
    public int cost;
    public int frequency;
    public int id;
    public String name;
    public String type;
    public int typeid;
    /**
     * Selection state held alongside the item data. It is parcelled as one byte, 1 for true and 0
     * for false, and any nonzero byte is restored as true.
     */
    public boolean isCheck;

    public PackageItem() {
    }

    protected PackageItem(Parcel in) {
        content = in.readString();
        cost = in.readInt();
        frequency = in.readInt();
        id = in.readInt();
        name = in.readString();
        type = in.readString();
        typeid = in.readInt();
        isCheck = in.readByte() != 0;
    }

    public static final Creator<PackageItem> CREATOR = new Creator<PackageItem>() {
        @Override
        public PackageItem createFromParcel(Parcel in) {
            return new PackageItem(in);
        }

        @Override
        public PackageItem[] newArray(int size) {
            return new PackageItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PackageItem{" +
                "content='" + content + '\'' +
                ", cost=" + cost +
                ", frequency=" + frequency +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", typeid=" + typeid +
                ", isCheck=" + isCheck +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeInt(cost);
        dest.writeInt(frequency);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(typeid);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }
}
