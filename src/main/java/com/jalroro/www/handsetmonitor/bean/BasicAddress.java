/*
 * Holds the four public id fields of an address plus a detail string, and moves them through an
 * Android Parcel. The five fields are written and read in one fixed order: provinceid, cityid,
 * countryid, streetid, detail. Both sides must keep that order because a Parcel has no field
 * names.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicAddress implements Parcelable {
    public BasicAddress() {
    }

    /**
     * Copies the five arguments straight into the public fields with no checks, so null or empty
     * values are kept as given.
     */
    public BasicAddress(String provinceid, String cityid, String countryid, String streetid,String detail) {

        this.provinceid = provinceid;
        this.cityid = cityid;
        this.countryid = countryid;
        this.streetid = streetid;
        this.detail = detail;
    }

    public String provinceid;
    public String cityid;
    public String countryid;
    public String streetid;
    public String detail;


    protected BasicAddress(Parcel in) {
        provinceid = in.readString();
        cityid = in.readString();
        countryid = in.readString();
        streetid = in.readString();
        detail = in.readString();
    }

    public static final Creator<BasicAddress> CREATOR = new Creator<BasicAddress>() {
        @Override
        public BasicAddress createFromParcel(Parcel in) {
            return new BasicAddress(in);
        }

        @Override
        public BasicAddress[] newArray(int size) {
            return new BasicAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(provinceid);
        dest.writeString(cityid);
        dest.writeString(countryid);
        dest.writeString(streetid);
        dest.writeString(detail);
    }

    /**
     * Prints the four id fields without quotes and only detail inside quotes.
     */
    @Override
    public String toString() {
        return "BasicAddress{" +
                "provinceid=" + provinceid +
                ", cityid=" + cityid +
                ", countryid=" + countryid +
                ", streetid=" + streetid +
                ", detail='" + detail + '\'' +
                '}';
    }
}
