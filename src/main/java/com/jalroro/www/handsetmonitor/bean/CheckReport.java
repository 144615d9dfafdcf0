/*
 * Holds a count, totalnumber, and a list of ListBean records. Each record carries an int id and
 * userid plus ten string values: checkdate, username and eight more. The outer class only keeps
 * and returns the count and the list, and the nested class is a static holder with plain getters
 * and setters and no logic.
 */
package com.jalroro.www.handsetmonitor.bean;

import java.util.List;

public class CheckReport {

    /**
     * totalnumber is stored separately and is not derived from the list, so the two can differ;
     * for example, a total of 40 can sit beside a list of 10 records.
     */
    private int totalnumber;
    /**
     * The list is null until setList is called. getList returns the stored reference itself, so
     * changes made through it change this object's list.
     */
    private List<ListBean> list;

    public int getTotalnumber() {
        return totalnumber;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setTotalnumber(int totalnumber) {
        this.totalnumber = totalnumber;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so a ListBean can be created without any CheckReport instance.
     */
    public static class ListBean {

        private int id;
        private String checkdate;
        private int userid;
        private String username;
        /**
         * Every value from heartrate through bloodoxygen is a String, so numeric use needs parsing
         * and must handle null or non-numeric text.
         */
        private String heartrate;
        private String abpm;
        private String sbmg;
        private String aecg;
        private String bloodpressureup;
        private String bloodpressuredown;
        private String bos;
        private String bloodoxygen;

        public int getId() {
            return id;
        }

        public String getCheckdate() {
            return checkdate;
        }

        public int getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getHeartrate() {
            return heartrate;
        }

        public String getAbpm() {
            return abpm;
        }

        public String getSbmg() {
            return sbmg;
        }

        public String getAecg() {
            return aecg;
        }

        public String getBloodpressureup() {
            return bloodpressureup;
        }

        public String getBloodpressuredown() {
            return bloodpressuredown;
        }

        public String getBos() {
            return bos;
        }

        public String getBloodoxygen() {
            return bloodoxygen;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCheckdate(String checkdate) {
            this.checkdate = checkdate;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setHeartrate(String heartrate) {
            this.heartrate = heartrate;
        }

        public void setAbpm(String abpm) {
            this.abpm = abpm;
        }

        public void setSbmg(String sbmg) {
            this.sbmg = sbmg;
        }

        public void setAecg(String aecg) {
            this.aecg = aecg;
        }

        public void setBloodpressureup(String bloodpressureup) {
            this.bloodpressureup = bloodpressureup;
        }

        public void setBloodpressuredown(String bloodpressuredown) {
            this.bloodpressuredown = bloodpressuredown;
        }

        public void setBos(String bos) {
            this.bos = bos;
        }

        public void setBloodoxygen(String bloodoxygen) {
            this.bloodoxygen = bloodoxygen;
        }
    }
}
