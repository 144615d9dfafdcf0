/*
 * Plain holder of four public string id fields for one address.
 */
package com.jalroro.www.handsetmonitor.bean;

public class AddrInfo {
    public String provinceid;
    public String cityid;
    public String countryid;
    public String streetid;
}
