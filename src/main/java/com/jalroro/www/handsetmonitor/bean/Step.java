/*
 * Holds one step count as an int together with its time as a string, with plain getters and
 * setters.
 */
package com.jalroro.www.handsetmonitor.bean;

public class Step {

    private int step;
    private String time;

    public int getStep() {
        return step;
    }

    public String getTime() {
        return time;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
