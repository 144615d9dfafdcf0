/*
 * Plain holder of four public strings, one per address part.
 */
package com.jalroro.www.handsetmonitor.bean;

public class AddrInfoStr {
    public String province;
    public String city;
    public String country;
    public String street;
}
