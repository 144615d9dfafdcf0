package com.jalroro.www.handsetmonitor.bean;

import com.litesuits.orm.db.a.i;
import com.litesuits.orm.db.a.j;
import com.litesuits.orm.db.a.k;
import com.litesuits.orm.db.a.m;
import com.litesuits.orm.db.enums.AssignType;

@k(a = "BosData")
public class BosData {

    /**
     * id uses AssignType.AUTO_INCREMENT, and neither constructor sets it, so it stays 0 on new
     * objects.
     */
    @j(a = AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * measuretime and value carry annotations that id does not. Keep them when renaming these
     * fields.
     */
    @m
    @i
    private String measuretime;

    @i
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
