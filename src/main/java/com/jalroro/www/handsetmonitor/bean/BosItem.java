/*
 * Holds five values, avgbos, lessbos, maxbos, minbos and sumbos, through plain getters and
 * setters.
 */
package com.jalroro.www.handsetmonitor.bean;

public class BosItem {

    /**
     * avgbos is the only double, so it can hold a fractional value while the other four hold whole
     * numbers only.
     */
    private double avgbos;
    private int lessbos;
    private int maxbos;
    private int minbos;
    private int sumbos;

    public double getAvgbos() {
        return avgbos;
    }

    public int getLessbos() {
        return lessbos;
    }

    public int getMaxbos() {
        return maxbos;
    }

    public int getMinbos() {
        return minbos;
    }

    public int getSumbos() {
        return sumbos;
    }

    public void setAvgbos(double avgbos) {
        this.avgbos = avgbos;
    }

    public void setLessbos(int lessbos) {
        this.lessbos = lessbos;
    }

    public void setMaxbos(int maxbos) {
        this.maxbos = maxbos;
    }

    public void setMinbos(int minbos) {
        this.minbos = minbos;
    }

    public void setSumbos(int sumbos) {
        this.sumbos = sumbos;
    }
}
