/*
 * Carries values keyed by pid and mindex. The three double getters return each stored value passed
 * through HandsetUtil.roundTwoDecimals, while the setters store the raw number.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.jalroro.www.handsetmonitor.util.HandsetUtil;

public class ApbData {

    private double alltime;
    private double day;
    private int mindex;
    private double night;
    private int pid;

    /**
     * The field keeps the number exactly as set; only the returned value goes through the helper.
     * Setting a value that was read from this getter therefore stores the helper's result, not the
     * earlier raw number.
     */
    public double getAlltime() {
        return HandsetUtil.roundTwoDecimals(this.alltime);
    }

    public double getDay() {
        return HandsetUtil.roundTwoDecimals(this.day);
    }

    public int getMindex() {
        return mindex;
    }

    public double getNight() {
        return HandsetUtil.roundTwoDecimals(this.night);
    }

    public int getPid() {
        return pid;
    }

    public void setAlltime(double alltime) {
        this.alltime = alltime;
    }

    public void setDay(double day) {
        this.day = day;
    }

    public void setMindex(int mindex) {
        this.mindex = mindex;
    }

    public void setNight(double night) {
        this.night = night;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
