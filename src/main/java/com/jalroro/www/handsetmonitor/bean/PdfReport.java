/*
 * Pairs a report's creation time with its report path, both as strings, and implements Parcelable
 * so the pair can be passed between Android components. The Parcel constructor reads createtime
 * and then reportpath, the same order in which writeToParcel writes them.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PdfReport implements Parcelable {
    private String createtime;
    private String reportpath;

    public PdfReport() {
    }

    protected PdfReport(Parcel in) {
        createtime = in.readString();
        reportpath = in.readString();
    }

    public static final Creator<PdfReport> CREATOR = new Creator<PdfReport>() {
        @Override
        public PdfReport createFromParcel(Parcel in) {
            return new PdfReport(in);
        }

        @Override
        public PdfReport[] newArray(int size) {
            return new PdfReport[size];
        }
    };

    /**
     * Returns the same CREATOR instance that Android uses, giving callers a getter-style way to
     * reach it.
     */
    public static Parcelable.Creator<PdfReport> getCREATOR() {
        return CREATOR;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getReportpath() {
        return reportpath;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setReportpath(String reportpath) {
        this.reportpath = reportpath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written as null and restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createtime);
        dest.writeString(reportpath);
    }
}
