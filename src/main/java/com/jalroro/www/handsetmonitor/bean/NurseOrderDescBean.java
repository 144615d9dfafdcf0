/*
 * Holds the details of one order as a mutable bean: address, times, evaluation, star, status and
 * amounts, plus two lists of named, priced items held as RpBean entries. Every field is private
 * and reached only through its plain getter and setter, with no validation or derived values.
 * Fields that are never set stay null, zero or 0.0.
 */
package com.jalroro.www.handsetmonitor.bean;

import java.util.List;

public class NurseOrderDescBean {

    private String address;
    private String arrivaltime;
    private String completetime;
    private String detail;
    private String evaluation;
    /**
     * freight and money are held as double, unlike RpBean.money, which is an int.
     */
    private double freight;
    private double money;
    private String ordertime;
    private String pickusername;
    private String servicetime;
    /**
     * star is kept as a String rather than a number, so any numeric use needs parsing by the
     * caller.
     */
    private String star;
    private int status;
    /**
     * Both lists stay null until their setters run, so callers must check for null before
     * iterating. The getters return the stored list itself, so changes made through a returned
     * list change this bean.
     */
    private List<RpBean> check_rp;
    private List<RpBean> nurse_rp;

    public String getAddress() {
        return address;
    }

    public String getArrivaltime() {
        return arrivaltime;
    }

    public String getCompletetime() {
        return completetime;
    }

    public String getDetail() {
        return detail;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public double getFreight() {
        return freight;
    }

    public double getMoney() {
        return money;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getPickusername() {
        return pickusername;
    }

    public String getServicetime() {
        return servicetime;
    }

    public String getStar() {
        return star;
    }

    public int getStatus() {
        return status;
    }

    public List<RpBean> getCheck_rp() {
        return check_rp;
    }

    public List<RpBean> getNurse_rp() {
        return nurse_rp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArrivaltime(String arrivaltime) {
        this.arrivaltime = arrivaltime;
    }

    public void setCompletetime(String completetime) {
        this.completetime = completetime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrdertime(String ordertime) {
        this.ordertime = ordertime;
    }

    public void setPickusername(String pickusername) {
        this.pickusername = pickusername;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCheck_rp(List<RpBean> check_rp) {
        this.check_rp = check_rp;
    }

    public void setNurse_rp(List<RpBean> nurse_rp) {
        this.nurse_rp = nurse_rp;
    }

    /**
     * Static nested, so it can be created without an outer instance. Each entry pairs a name with
     * an integer money value, and the same type serves both check_rp and nurse_rp.
     */
    public static class RpBean {

        private int money;
        private String name;

        public int getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
