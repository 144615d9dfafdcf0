/*
 * Holds one stored record of integer ECG-related measurements, keyed by its measuretime string,
 * and mapped by the LiteOrm annotations to the database table NearestECG. The integer fields are
 * plain public columns that callers write and read directly. toString lists them with measuretime
 * for logging and leaves out only the database id.
 */
package com.jalroro.www.handsetmonitor.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

@Table("NearestECG")
public class NearestECG {
    public int dxxdgh;
    public int xlbq;
    public int sxxdgs;
    public int sxzbsll;
    public int sxzbdlf;
    public int ssxzbell;
    public int sxzbslf;
    public int jjxxl;
    public int dxxdgs;
    public int dxxl;
    public int tb;
    public int sxzbelf;
    public int minhr;
    public int maxhr;
    public int ssxzbof;
    public int ssxzbsll;
    public int sxzbdf;
    public int lb;
    public int ssxzbpf;
    public int jjxxlgs;
    public int avghr;
    public int sxzbell;
    /**
     * Marked unique, so the database accepts at most one row per measuretime value, and a second
     * record with the same string conflicts with the first.
     */
    @Unique
    public String measuretime;

    /**
     * Assigned by the database on insert because of AUTO_INCREMENT; it is private with no
     * accessor, so code here never reads or sets it.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    @Override
    public String toString() {
        return "NearestECG{" +
                "dxxdgh=" + dxxdgh +
                ", xlbq=" + xlbq +
                ", sxxdgs=" + sxxdgs +
                ", sxzbsll=" + sxzbsll +
                ", sxzbdlf=" + sxzbdlf +
                ", ssxzbell=" + ssxzbell +
                ", sxzbslf=" + sxzbslf +
                ", jjxxl=" + jjxxl +
                ", dxxdgs=" + dxxdgs +
                ", dxxl=" + dxxl +
                ", tb=" + tb +
                ", sxzbelf=" + sxzbelf +
                ", minhr=" + minhr +
                ", maxhr=" + maxhr +
                ", ssxzbof=" + ssxzbof +
                ", ssxzbsll=" + ssxzbsll +
                ", sxzbdf=" + sxzbdf +
                ", lb=" + lb +
                ", ssxzbpf=" + ssxzbpf +
                ", jjxxlgs=" + jjxxlgs +
                ", avghr=" + avghr +
                ", measuretime='" + measuretime + '\'' +
                ", sxzbell=" + sxzbell +
                '}';
    }
}
