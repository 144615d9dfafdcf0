/*
 * Holds one order limit record: an id, a type string, and freight and lowmoney amounts stored as
 * doubles.
 */
package com.jalroro.www.handsetmonitor.bean;

public class OrderLimit {

    private double freight;
    private int id;
    private double lowmoney;
    private String type;

    public double getFreight() {
        return freight;
    }

    public int getId() {
        return id;
    }

    public double getLowmoney() {
        return lowmoney;
    }

    public String getType() {
        return type;
    }

    /**
     * The setters for freight and lowmoney take int, so values assigned through them are whole
     * numbers widened to double.
     */
    public void setFreight(int freight) {
        this.freight = freight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLowmoney(int lowmoney) {
        this.lowmoney = lowmoney;
    }

    public void setType(String type) {
        this.type = type;
    }
}
