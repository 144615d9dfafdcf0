/*
 * Represents one prescription item with ids, an integer money amount, a name, an integer type and
 * an isCheck selection flag, and implements Parcelable for handing it between Android components.
 * All fields are public. The Parcel constructor and writeToParcel process them in the same order,
 * and toString prints every field for logging.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 处方项目表
 */
public class PresItem implements Parcelable {
    /**
     * checkPid and nursePid are separate ints, and both are written to the Parcel, so each
     * survives the round trip independently of id.
     */
    public int checkPid;
    public int id;
    public int money;
    public String name;
    public int nursePid;
    public int type;
    public boolean isCheck;


    public PresItem() {
    }

    protected PresItem(Parcel in) {
        checkPid = in.readInt();
        id = in.readInt();
        money = in.readInt();
        name = in.readString();
        nursePid = in.readInt();
        type = in.readInt();
        isCheck = in.readByte() != 0;
    }

    public static final Creator<PresItem> CREATOR = new Creator<PresItem>() {
        @Override
        public PresItem createFromParcel(Parcel in) {
            return new PresItem(in);
        }

        @Override
        public PresItem[] newArray(int size) {
            return new PresItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PresItem{" +
                "checkPid=" + checkPid +
                ", id=" + id +
                ", money=" + money +
                ", name='" + name + '\'' +
                ", nursePid=" + nursePid +
                ", type=" + type +
                ", isCheck=" + isCheck +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(checkPid);
        dest.writeInt(id);
        dest.writeInt(money);
        dest.writeString(name);
        dest.writeInt(nursePid);
        dest.writeInt(type);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }
}
