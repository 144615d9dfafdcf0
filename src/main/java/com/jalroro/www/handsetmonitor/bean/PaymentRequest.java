/*
 * Gathers what a payment call sends: subject, body, amount, channel and the device's local IP
 * address, which is taken from HandsetUtil.getLocalIpAddress when the object is constructed.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.jalroro.www.handsetmonitor.util.HandsetUtil;

/**
 * 支付请求bean类
 */
public class PaymentRequest {
    public String subject;
    public String body;
    public double amount;
    /**
     * Filled in for every instance, including one built with the no-argument constructor; the
     * four-argument constructor then assigns it again.
     */
    public String ip = HandsetUtil.getLocalIpAddress();
    public String channel;
    //发送支付方式给服务器的标记字串
    public static String CHANNEL_UPACP = "upacp";//银联
    public static String CHANNEL_WECHAT = "wx";//微信
    public static String CHANNEL_ALIPAY = "alipay";//支付宝

    public PaymentRequest() {
    }

    public PaymentRequest(String subject, String body, String channel, double amount) {
        this.subject = subject;
        this.body = body;
        this.channel = channel;
        this.amount = amount;
        this.ip = HandsetUtil.getLocalIpAddress();
    }

    @Override
    public String toString() {
        return "PaymentRequest{" +
                "subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", channel='" + channel + '\'' +
                ", amount=" + amount +
                ", ip='" + ip + '\'' +
                '}';
    }
}
