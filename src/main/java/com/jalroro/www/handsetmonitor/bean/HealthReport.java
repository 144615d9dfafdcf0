package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the check report list: report id, creation time, title, description and whether the
 * user has opened it.
 */
public class HealthReport implements Parcelable {
    private int id;
    private String time;
    private String title;
    private String content;
    private boolean read;

    public HealthReport() {
    }

    public HealthReport(int id, String time, String title, String content, boolean read) {
        this.id = id;
        this.time = time;
        this.title = title;
        this.content = content;
        this.read = read;
    }

    protected HealthReport(Parcel in) {
        id = in.readInt();
        time = in.readString();
        title = in.readString();
        content = in.readString();
        read = in.readByte() != 0;
    }

    public static final Creator<HealthReport> CREATOR = new Creator<HealthReport>() {
        @Override
        public HealthReport createFromParcel(Parcel in) {
            return new HealthReport(in);
        }

        @Override
        public HealthReport[] newArray(int size) {
            return new HealthReport[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public String toString() {
        return "HealthReport{" +
                "id=" + id +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", read=" + read +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(time);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeByte((byte) (read ? 1 : 0));
    }
}
