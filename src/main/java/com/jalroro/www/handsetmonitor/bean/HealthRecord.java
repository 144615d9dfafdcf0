/*
 * Holds one row of a health record list: a title, a date string and flags for whether pictures or
 * audio are attached.
 */
package com.jalroro.www.handsetmonitor.bean;

/**
 * 健康档案列表模型数据
 */

public class HealthRecord {
    public String title; //标题
    public String date;  //日期
    public boolean havePic;//是否有图片文件
    public boolean haveSound;//是否有音频文件

    public HealthRecord() {

    }

    public HealthRecord(String title, String date, boolean havePic, boolean haveSound) {
        this.title = title;
        this.date = date;
        this.havePic = havePic;
        this.haveSound = haveSound;
    }
}
