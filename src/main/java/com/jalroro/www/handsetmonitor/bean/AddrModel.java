/*
 * Holds one address record with its text, detail text, numeric id and default flag, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order (address, detail, id, isdefault) because a Parcel
 * stores values by position, not by name. CREATOR is the hook the platform uses to rebuild
 * instances from a Parcel.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddrModel implements Parcelable {
    private String TAG = AddrModel.class.getSimpleName();
    /*
     "address":收货地址
     */
    private String address;

    /*
    "detail":详细地址
    */
    private String detail;
    /*
    "id":地址ID
    */
    private int id;

    /*
    "isdefault":1  1为默认 0为非默认
    */
    private int isdefault;

    public AddrModel() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Swapping two reads of the same type
     * would silently swap those two fields.
     */
    protected AddrModel(Parcel in) {
        address = in.readString();
        detail = in.readString();
        id = in.readInt();
        isdefault = in.readInt();
    }

    public static final Creator<AddrModel> CREATOR = new Creator<AddrModel>() {
        @Override
        public AddrModel createFromParcel(Parcel in) {
            return new AddrModel(in);
        }

        @Override
        public AddrModel[] newArray(int size) {
            return new AddrModel[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }

    public int getId() {
        return id;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    /**
     * Zero tells the platform that this parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(detail);
        dest.writeInt(id);
        dest.writeInt(isdefault);
    }

    @Override
    public String toString() {
        return "AddrModel{" +
                "address='" + address + '\'' +
                ", detail='" + detail + '\'' +
                ", id=" + id +
                ", isdefault=" + isdefault +
                '}';
    }
}
