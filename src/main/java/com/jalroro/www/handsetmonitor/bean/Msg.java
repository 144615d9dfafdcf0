/*
 * A chat, service or alert message that is stored in the Msg table through LiteOrm annotations and
 * also passed between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * move the same seven fields in the same order.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 消息
 */
@Table("Msg")
public class Msg implements Parcelable {
    /**
     * LiteOrm assigns this row key on insert, so it reads 0 on a new message until saved; it is
     * parcelled too, so a copy keeps its row identity.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    int _id;
    public String id;//消息唯一id，”time”作为消息的id
    public String type;//消息类型，0：聊天；1：服务消息；2：紧急问题
    public String title;//消息标题，”String” 服务消息显示服务名称，如问诊等
    public String content;//消息内容（聊天消息，服务内容）
    public String time;//消息时间
    public int tasktype;//任务类型：0报警1：用药提醒2测量3运动   ， 7定位


    /**
     * Order must match writeToParcel: _id, five strings, then tasktype.
     */
    protected Msg(Parcel in) {
        _id = in.readInt();
        id = in.readString();
        type = in.readString();
        title = in.readString();
        content = in.readString();
        time = in.readString();
        tasktype = in.readInt();
    }

    public Msg() {
    }

    public static final Creator<Msg> CREATOR = new Creator<Msg>() {
        @Override
        public Msg createFromParcel(Parcel in) {
            return new Msg(in);
        }

        @Override
        public Msg[] newArray(int size) {
            return new Msg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeInt(tasktype);
    }
}
