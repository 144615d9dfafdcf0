/*
 * Holds six int fields, each readable and writable through a getter and a setter that store values
 * as given, without comparing the fields with each other.
 */
package com.jalroro.www.handsetmonitor.bean;

public class WarmingSetting {
    private int aecgwarnlow;
    private int boswarnow;
    private int abpmwarnow;
    private int aecgwarnhigh;
    private int boswarnhigh;
    private int abpmwarnhigh;


    /**
     * Leaves all six fields at 0, to be set one by one through the setters.
     */
    public WarmingSetting() {
    }


    /**
     * Arguments go in field order: aecgwarnlow, boswarnow and abpmwarnow first, then aecgwarnhigh,
     * boswarnhigh and abpmwarnhigh; all are int, so a misordered call still compiles.
     */
    public WarmingSetting(int aecgwarnlow, int boswarnow, int abpmwarnow,int aecgwarnhigh,int boswarnhigh,int abpmwarnhigh){
        this.aecgwarnlow=aecgwarnlow;
        this.boswarnow=boswarnow;
        this.abpmwarnow=abpmwarnow;
        this.aecgwarnhigh=aecgwarnhigh;
        this.boswarnhigh=boswarnhigh;
        this.abpmwarnhigh=abpmwarnhigh;
    }


    public int getAbpmwarnhigh() {
        return abpmwarnhigh;
    }

    public int getAbpmwarnow() {
        return abpmwarnow;
    }

    public int getAecgwarnhigh() {
        return aecgwarnhigh;
    }

    public int getAecgwarnlow() {
        return aecgwarnlow;
    }

    public int getBoswarnhigh() {
        return boswarnhigh;
    }

    public int getBoswarnow() {
        return boswarnow;
    }

    public void setAbpmwarnhigh(int abpmwarnhigh) {
        this.abpmwarnhigh = abpmwarnhigh;
    }

    public void setAbpmwarnow(int abpmwarnow) {
        this.abpmwarnow = abpmwarnow;
    }

    public void setAecgwarnhigh(int aecgwarnhigh) {
        this.aecgwarnhigh = aecgwarnhigh;
    }

    public void setAecgwarnlow(int aecgwarnlow) {
        this.aecgwarnlow = aecgwarnlow;
    }

    public void setBoswarnhigh(int boswarnhigh) {
        this.boswarnhigh = boswarnhigh;
    }

    public void setBoswarnow(int boswarnow) {
        this.boswarnow = boswarnow;
    }
}
