/*
 * Bundles a person's basic info, basic address, two lists of Item entries, and team and doctor
 * ids, and implements Parcelable so the whole bundle can move between Android components. Nested
 * objects are written with writeParcelable and read back with their own class loader; the lists
 * use writeTypedList and Item.CREATOR. The read order in the Parcel constructor mirrors
 * writeToParcel field by field.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 个人信息
 */
public class PersonalInfo implements Parcelable {

    public BasicInfo basicInfo;
    public ArrayList<Item> allergichistory;
    public ArrayList<Item> prevalence;
    public BasicAddress basicAddress;
    public int teamid;
    public int doctorid;

    public PersonalInfo() {
    }


    protected PersonalInfo(Parcel in) {
        // Passing the class's own loader lets readParcelable find the concrete type recorded in
        // the stream, and a null written by writeParcelable reads back as null.
        basicInfo = in.readParcelable(BasicInfo.class.getClassLoader());
        // A list written as null is restored as null rather than as an empty list, so code reading
        // allergichistory and prevalence must allow for both.
        allergichistory = in.createTypedArrayList(Item.CREATOR);
        prevalence = in.createTypedArrayList(Item.CREATOR);
        basicAddress = in.readParcelable(BasicAddress.class.getClassLoader());
        teamid = in.readInt();
        doctorid = in.readInt();
    }

    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return new PersonalInfo(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PersonalInfo{" +
                "basicInfo=" + basicInfo +
                ", allergichistory=" + allergichistory +
                ", prevalence=" + prevalence +
                ", basicAddress=" + basicAddress +
                ", teamid=" + teamid +
                ", doctorid=" + doctorid +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(basicInfo, flags);
        dest.writeTypedList(allergichistory);
        dest.writeTypedList(prevalence);
        dest.writeParcelable(basicAddress, flags);
        dest.writeInt(teamid);
        dest.writeInt(doctorid);
    }
}
