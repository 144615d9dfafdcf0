/*
 * Describes one selectable order entry with a name, id, money and taskmoney amounts, a type string
 * and two flags, and makes it Parcelable for passing between Android components. The Parcel
 * constructor and writeToParcel handle seven fields in one fixed order, with the booleans encoded
 * as a byte of 1 or 0.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 护士订单实体类
 */
public class OrderModel implements Parcelable {
    public String name;
    public double money;
    public double taskmoney;
    public String type;
    public boolean isCheck;
    public boolean isDoc;
    public int id;

    public OrderModel() {
    }

    /**
     * The int money argument is widened to double, while taskmoney and type stay at their defaults
     * of 0.0 and null.
     */
    public OrderModel(int id, String name, int money) {
        this.name = name;
        this.id = id;
        this.money = money;
    }

    public OrderModel(int id, double money) {
        this.money = money;
        this.id = id;
    }

    protected OrderModel(Parcel in) {
        name = in.readString();
        money = in.readDouble();
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        isCheck = in.readByte() != 0;
        id = in.readInt();
        taskmoney = in.readDouble();
        type = in.readString();
        isDoc = in.readByte() != 0;
    }

    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shows only name, money and id; the other fields do not appear in log output.
     */
    @Override
    public String toString() {
        return "OrderModel{" +
                "name='" + name + '\'' +
                ", money=" + money +
                ", id=" + id +
                '}';
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(money);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(id);
        dest.writeDouble(taskmoney);
        dest.writeString(type);
        dest.writeByte((byte) (!isDoc ? 0 : 1));
    }
}
