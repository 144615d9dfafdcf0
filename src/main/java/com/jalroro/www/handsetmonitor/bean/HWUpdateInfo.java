/*
 * Holds the details of one Bluetooth hardware update: a numeric data type, a path and a version
 * name, with getters, setters and a toString that prints all three.
 */
package com.jalroro.www.handsetmonitor.bean;

/**
 * 蓝牙硬件升级数据
 */

public class HWUpdateInfo {
    /**
     * Reads 0 until set, since nothing assigns a default.
     */
    private int datatype;
    private String path;
    private String versionname;

    public int getDatatype() {
        return datatype;
    }

    public String getPath() {
        return path;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    @Override
    public String toString() {
        return "HWUpdateInfo{" +
                "datatype=" + datatype +
                ", path='" + path + '\'' +
                ", versionname='" + versionname + '\'' +
                '}';
    }
}
