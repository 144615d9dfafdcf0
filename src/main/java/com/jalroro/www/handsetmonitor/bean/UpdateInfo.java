/*
 * Data holder for a version record with a name, a path, an int code and a text, each with a getter
 * and a setter that store values unchecked.
 */
package com.jalroro.www.handsetmonitor.bean;

public class UpdateInfo {
    private String versionname;
    private String path;
    /**
     * versioncode is an int, so an instance whose setter was never called reads 0.
     */
    private int versioncode;
    private String illustrate;

    public String getIllustrate() {
        return illustrate;
    }

    public String getPath() {
        return path;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setIllustrate(String illustrate) {
        this.illustrate = illustrate;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    /**
     * Prints versioncode without quotes and the three strings in single quotes, for example
     * versioncode=0 and path='null' for a fresh instance.
     */
    @Override
    public String toString() {
        return "UpdateInfo{" +
                "versionname='" + versionname + '\'' +
                ", path='" + path + '\'' +
                ", versioncode=" + versioncode +
                ", illustrate='" + illustrate + '\'' +
                '}';
    }
}
