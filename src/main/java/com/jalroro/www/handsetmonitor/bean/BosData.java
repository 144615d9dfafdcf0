/*
 * Maps a row of the LiteOrm table BosData, which has an auto-incremented id, a measuretime string
 * and an int value.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

@Table("BosData")
public class BosData {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * LiteOrm declares this column unique and not null, so no two rows can share a measuretime and
     * it cannot be left empty as null.
     */
    @Unique
    @NotNull
    private String measuretime;

    /**
     * An int field can never be null, so an unset value reaches the table as 0.
     */
    @NotNull
    private int value;
    public BosData() {
    }

    public BosData(String measuretime, int value) {
        this.measuretime = measuretime;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getMeasuretime() {
        return measuretime;
    }

    public int getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMeasuretime(String measuretime) {
        this.measuretime = measuretime;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
