/*
 * Holds the detail of one service order: its times, place, content, note, the name of whoever took
 * it, the fee and a numeric status. It is a plain mutable holder with no logic. Every time and the
 * fee stay as the text they were set with, so any parsing or arithmetic happens in the caller.
 */
package com.jalroro.www.handsetmonitor.bean;

public class DoctorOrderDescBean {
    private String completetime;//订单完成时间
    private String servicetime;//服务时间
    private String arrivaltime;//到达时间
    private String ordertime;//预约时间
    private String address;//地址
    private String content;//服务内容
    private String detail;//备注信息
    private String pickusername;//接单人姓名
    /**
     * Kept as a String, so a value such as 12.50 is never rounded here but must be parsed before
     * it can be summed.
     */
    private String money;//费用
    /**
     * An unset status reads 0, which in the list above is the new state.
     */
    private int status;//病人创建订单状态，0：新建，1：已确认（有接单），2：已评价处理中,3:完成，4：拒绝

    public String getAddress() {
        return address;
    }

    public String getArrivaltime() {
        return arrivaltime;
    }

    public String getCompletetime() {
        return completetime;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public String getMoney() {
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

    public int getStatus() {
        return status;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMoney(String money) {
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

    public void setStatus(int status) {
        this.status = status;
    }

}
