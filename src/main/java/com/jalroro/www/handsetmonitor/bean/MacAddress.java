/*
 * Holds the Bluetooth addresses of three peripherals as strings: a wristband, a blood pressure
 * monitor and a blood oxygen monitor.
 */
package com.jalroro.www.handsetmonitor.bean;

/**
 * 外围设备地址
 */

public class MacAddress {
    /**
     * All three start as empty strings, so a device never set reads as "" rather than null; a
     * setter given null still stores null.
     */
    private String hrmmonitor = "";//手环
    private String bpmonitor = "";//血压
    private String spo2monitor = "";//血氧

    public String getBpmonitor() {
        return bpmonitor;
    }

    public String getHrmmonitor() {
        return hrmmonitor;
    }

    public String getSpo2monitor() {
        return spo2monitor;
    }

    public void setBpmonitor(String bpmonitor) {
        this.bpmonitor = bpmonitor;
    }

    public void setHrmmonitor(String hrmmonitor) {
        this.hrmmonitor = hrmmonitor;
    }

    public void setSpo2monitor(String spo2monitor) {
        this.spo2monitor = spo2monitor;
    }

    @Override
    public String toString() {
        return "MacAddress{" +
                "hrmmonitor='" + hrmmonitor + '\'' +
                ", bpmonitor='" + bpmonitor + '\'' +
                ", spo2monitor='" + spo2monitor + '\'' +
                '}';
    }
}
