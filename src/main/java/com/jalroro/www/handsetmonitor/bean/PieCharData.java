/*
 * Holds three integers, centerdata, maxdata and mindata, with plain getters and setters and no
 * checks between them, so nothing keeps mindata at or below maxdata.
 */
package com.jalroro.www.handsetmonitor.bean;

public class PieCharData {

    private int centerdata;
    private int maxdata;
    private int mindata;

    public int getCenterdata() {
        return centerdata;
    }

    public int getMaxdata() {
        return maxdata;
    }

    public int getMindata() {
        return mindata;
    }

    public void setCenterdata(int centerdata) {
        this.centerdata = centerdata;
    }

    public void setMaxdata(int maxdata) {
        this.maxdata = maxdata;
    }

    public void setMindata(int mindata) {
        this.mindata = mindata;
    }
}
