/*
 * Maps a row of the LiteOrm table BpData, which holds a measuretime string, the two int readings
 * nShouSuoYa and nShuZhuangYa, and an id that the database assigns.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("BpData")
public class BpData {
    /*
    "id":"记录id",
    "nShouSuoYa":"收缩压",
    "nShuZhuangYa":"舒张压",
    "measuretime":"测量时间"
    */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;
    private int nShouSuoYa;
    private int nShuZhuangYa;
    private String measuretime;

    public BpData(){

    }

    /**
     * The argument order differs from the field order: measuretime comes first, then nShouSuoYa,
     * then nShuZhuangYa. Swapping the two ints swaps the readings with no error.
     */
    public BpData(String measuretime, int nShouSuoYa, int nShuZhuangYa) {
        this.measuretime = measuretime;
        this.nShouSuoYa = nShouSuoYa;
        this.nShuZhuangYa = nShuZhuangYa;
    }

    public int getId() {
        return id;
    }

    public int getNShouSuoYa() {
        return nShouSuoYa;
    }

    public int getNShuZhuangYa() {
        return nShuZhuangYa;
    }

    public String getMeasuretime() {
        return measuretime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNShouSuoYa(int nShouSuoYa) {
        this.nShouSuoYa = nShouSuoYa;
    }

    public void setNShuZhuangYa(int nShuZhuangYa) {
        this.nShuZhuangYa = nShuZhuangYa;
    }

    public void setMeasuretime(String measuretime) {
        this.measuretime = measuretime;
    }
}
