/*
 * Holds three integer counts, daynumber, nightnumber and sumdaynumber, with plain accessors and a
 * toString that prints all three.
 */
package com.jalroro.www.handsetmonitor.bean;

public class ApbmValid {

    private int daynumber;
    private int nightnumber;
    private int sumdaynumber;

    public int getDaynumber() {
        return daynumber;
    }

    public int getNightnumber() {
        return nightnumber;
    }

    public int getSumdaynumber() {
        return sumdaynumber;
    }

    public void setDaynumber(int daynumber) {
        this.daynumber = daynumber;
    }

    public void setNightnumber(int nightnumber) {
        this.nightnumber = nightnumber;
    }

    public void setSumdaynumber(int sumdaynumber) {
        this.sumdaynumber = sumdaynumber;
    }

    /**
     * Prints every field; for counts 3, 2 and 7 the text is ApbmValid{daynumber=3, nightnumber=2,
     * sumdaynumber=7}.
     */
    @Override
    public String toString() {
        return "ApbmValid{" +
                "daynumber=" + daynumber +
                ", nightnumber=" + nightnumber +
                ", sumdaynumber=" + sumdaynumber +
                '}';
    }
}
