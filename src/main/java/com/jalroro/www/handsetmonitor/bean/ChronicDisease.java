/*
 * Pairs a name with a checked flag that starts out false.
 */
package com.jalroro.www.handsetmonitor.bean;

public class ChronicDisease {
    public String name;
    public boolean isChecked;
}
