/*
 * Holds three monitor strings and can fill them from the JSON text of an HttpResponse.
 * getBondDevice parses the response result with fastjson and copies the bpmonitor, hrmmonitor and
 * spo2monitor keys into the matching fields.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class BondDevice {
    String BpMonitor;
    String HrmMonitor;
    String Spo2Monitor;
    public BondDevice(){

    };

    public BondDevice(String BpMonitor, String HrmMonitor, String Spo2Monitor) {
        this.BpMonitor = BpMonitor;
        this.HrmMonitor = HrmMonitor;
        this.Spo2Monitor = Spo2Monitor;
    }

    public String getBpMonitor() {
        return BpMonitor;
    }

    public String getHrmMonitor() {
        return HrmMonitor;
    }

    public String getSpo2Monitor() {
        return Spo2Monitor;
    }

    public void setBpMonitor(String bpMonitor) {
        BpMonitor = bpMonitor;
    }

    public void setHrmMonitor(String hrmMonitor) {
        HrmMonitor = hrmMonitor;
    }

    public void setSpo2Monitor(String spo2Monitor) {
        Spo2Monitor = spo2Monitor;
    }

    /**
     * Updates only the fields whose key is present. Absent keys and a null result leave the
     * earlier values in place, so calling this on a reused object can mix old and new values. Each
     * value is cast to String, so a non-null number or object under one of these keys throws
     * ClassCastException.
     */
    public void getBondDevice(HttpResponse resp) {
        String responseContent;
        if (resp.getResult() != null) {
            responseContent = resp.getResult();
            JSONObject jsonbond = JSON.parseObject(responseContent);
            if (jsonbond.containsKey("bpmonitor")) {
                BpMonitor = (String) jsonbond.get("bpmonitor");
            }

            if (jsonbond.containsKey("hrmmonitor")) {
                HrmMonitor = (String) jsonbond.get("hrmmonitor");
            }

            if (jsonbond.containsKey("spo2monitor")) {
                Spo2Monitor = (String) jsonbond.get("spo2monitor");
            }
        }

    }

    @Override
    public String toString() {
        return "BondDevice{" +
                "BpMonitor='" + BpMonitor + '\'' +
                ", HrmMonitor='" + HrmMonitor + '\'' +
                ", Spo2Monitor='" + Spo2Monitor + '\'' +
                '}';
    }
}
