/*
 * Represents one row of an order submission list, either a header row carrying a title and a count
 * or an item row wrapping an OrderModel. It is Parcelable so lists of rows can be passed between
 * Android components. The Parcel constructor reads the four fields in the order writeToParcel
 * writes them, and the nested OrderModel is rebuilt through its own CREATOR.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitOrder implements Parcelable {
    public boolean isHeader;
    public String header;
    public int count;
    public OrderModel orderModel;

    protected SubmitOrder(Parcel in) {
        isHeader = in.readByte() != 0;
        header = in.readString();
        count = in.readInt();
        orderModel = in.readParcelable(OrderModel.class.getClassLoader());
    }

    /**
     * Header rows leave orderModel null; writeParcelable writes a null marker for it and
     * readParcelable returns null.
     */
    public SubmitOrder(boolean isHeader, String header, int count) {
        this.isHeader = isHeader;
        this.header = header;
        this.count = count;
    }


    /**
     * Item rows leave isHeader false, header null and count 0.
     */
    public SubmitOrder(OrderModel orderModel) {
        this.orderModel = orderModel;
    }

    public static final Creator<SubmitOrder> CREATOR = new Creator<SubmitOrder>() {
        @Override
        public SubmitOrder createFromParcel(Parcel in) {
            return new SubmitOrder(in);
        }

        @Override
        public SubmitOrder[] newArray(int size) {
            return new SubmitOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SubmitOrder{" +
                "isHeader=" + isHeader +
                ", header='" + header + '\'' +
                ", count=" + count +
                ", orderModel=" + orderModel +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeString(header);
        dest.writeInt(count);
        dest.writeParcelable(orderModel, flags);
    }
}
