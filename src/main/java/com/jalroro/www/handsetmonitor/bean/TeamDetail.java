/*
 * Groups public fields for a team's details (profile strings such as name, title, level and
 * contacts) plus an integer doctorid, with no methods or checks.
 */
package com.jalroro.www.handsetmonitor.bean;

public class TeamDetail {
    public String unit;
    public String introduction;
    public int doctorid;
    public String realname;
    public String title;
    public String level;
    public String detail;
    public String address;
    public String telephone;
    public String sex;
    public String birthdate;
}
