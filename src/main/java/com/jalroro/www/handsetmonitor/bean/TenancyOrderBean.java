/*
 * Serializable record of one order with an int order number, two address and time string pairs,
 * and an int state. Every field is an int or a String, so default Java serialization covers the
 * whole object. Values enter through the only constructor, which takes all six, and setters can
 * replace them afterwards.
 */
package com.jalroro.www.handsetmonitor.bean;

import java.io.Serializable;

public class TenancyOrderBean implements Serializable{
    private int orderNumber;
    private String addressOut;
    private String timeOut;
    private int state;
    private String addressAlso;
    private String timeAlso;

    /**
     * Four of the six parameters are Strings, so swapping addressOut with addressAlso or timeOut
     * with timeAlso compiles silently; keep the order orderNumber, addressOut, timeOut, state,
     * addressAlso, timeAlso.
     */
    public TenancyOrderBean(int orderNumber, String addressOut, String timeOut, int state, String addressAlso, String timeAlso) {
        this.orderNumber = orderNumber;
        this.addressOut = addressOut;
        this.timeOut = timeOut;
        this.state = state;
        this.addressAlso = addressAlso;
        this.timeAlso = timeAlso;
    }

    public String getAddressAlso() {
        return addressAlso;
    }

    public String getAddressOut() {
        return addressOut;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public int getState() {
        return state;
    }

    public String getTimeAlso() {
        return timeAlso;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setAddressAlso(String addressAlso) {
        this.addressAlso = addressAlso;
    }

    public void setAddressOut(String addressOut) {
        this.addressOut = addressOut;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimeAlso(String timeAlso) {
        this.timeAlso = timeAlso;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * For new TenancyOrderBean(1, "A", "t1", 0, "B", "t2") this returns
     * TenancyOrderBean{orderNumber=1, addressOut='A', timeOut='t1', state=0, addressAlso='B',
     * timeAlso='t2'}.
     */
    @Override
    public String toString() {
        return "TenancyOrderBean{" +
                "orderNumber=" + orderNumber +
                ", addressOut='" + addressOut + '\'' +
                ", timeOut='" + timeOut + '\'' +
                ", state=" + state +
                ", addressAlso='" + addressAlso + '\'' +
                ", timeAlso='" + timeAlso + '\'' +
                '}';
    }
}
