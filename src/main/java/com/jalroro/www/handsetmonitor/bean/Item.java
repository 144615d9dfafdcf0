package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;

/**
 * Id/name pair of the allergy and illness lists; the same thing as HealthInfo.Bean, with its own
 * CREATOR so typed lists of Item read back as Item.
 */
public class Item extends HealthInfo.Bean {

    public Item(int id, String name) {
        super(id, name);
    }

    public Item() {
    }

    protected Item(Parcel in) {
        super(in);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
