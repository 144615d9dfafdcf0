package com.jalroro.www.handsetmonitor.bean;

/**
 * One entry of the monitor report list ("list" of the report page): report id and creation time.
 */
public class CheckReportItem {
    private int id;
    private String createtime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
