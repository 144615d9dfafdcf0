/*
 * Holds eleven values (appointment, createdate, headpic, introduction, leader, powdernumber,
 * starlevel, teamid, teamname, telephone and levelid) and moves them between Android components as
 * a Parcelable. The protected Parcel constructor and writeToParcel share one fixed field order,
 * and CREATOR ties that constructor to the platform. toString prints every field except levelid.
 */
package com.jalroro.www.handsetmonitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DocStudio implements Parcelable {

    private String appointment;
    private String createdate;
    private String headpic;
    private String introduction;
    private String leader;
    private int powdernumber;
    /**
     * starlevel is the only double and goes through writeDouble and readDouble, so it keeps
     * fractions such as 4.5 across a parcel.
     */
    private double starlevel;
    private int teamid;
    private String teamname;
    private String telephone;
    /**
     * levelid sits last in the parcel order, after telephone. Fields added after it leave the
     * existing positions unchanged.
     */
    private int levelid;

    /**
     * Leaves the strings null and the numbers zero until the setters fill them.
     */
    public DocStudio(){
    }

    /**
     * Reads five strings, an int, a double, an int, two strings and a final int. This sequence
     * must match the writes in writeToParcel exactly, or values land in the wrong fields.
     */
    protected DocStudio(Parcel in) {
        appointment = in.readString();
        createdate = in.readString();
        headpic = in.readString();
        introduction = in.readString();
        leader = in.readString();
        powdernumber = in.readInt();
        starlevel = in.readDouble();
        teamid = in.readInt();
        teamname = in.readString();
        telephone = in.readString();
        levelid = in.readInt();
    }

    public static final Creator<DocStudio> CREATOR = new Creator<DocStudio>() {
        @Override
        public DocStudio createFromParcel(Parcel in) {
            return new DocStudio(in);
        }

        @Override
        public DocStudio[] newArray(int size) {
            return new DocStudio[size];
        }
    };

    /**
     * Static accessor for the same CREATOR field.
     */
    public static Creator<DocStudio> getCREATOR() {
        return CREATOR;
    }

    public String getAppointment() {
        return appointment;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getLeader() {
        return leader;
    }

    public int getLevelid() {
        return levelid;
    }

    public int getPowdernumber() {
        return powdernumber;
    }

    public double getStarlevel() {
        return starlevel;
    }

    public int getTeamid() {
        return teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public void setLevelid(int levelid) {
        this.levelid = levelid;
    }

    public void setPowdernumber(int powdernumber) {
        this.powdernumber = powdernumber;
    }

    public void setStarlevel(double starlevel) {
        this.starlevel = starlevel;
    }

    public void setTeamid(int teamid) {
        this.teamid = teamid;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the read sequence field by field; the flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appointment);
        dest.writeString(createdate);
        dest.writeString(headpic);
        dest.writeString(introduction);
        dest.writeString(leader);
        dest.writeInt(powdernumber);
        dest.writeDouble(starlevel);
        dest.writeInt(teamid);
        dest.writeString(teamname);
        dest.writeString(telephone);
        dest.writeInt(levelid);
    }

    /**
     * Prints ten of the eleven fields, with strings quoted and numbers bare. levelid is left out,
     * so two objects that differ only in levelid print the same text.
     */
    @Override
    public String toString() {
        return "DocStudio{" +
                "appointment='" + appointment + '\'' +
                ", createdate='" + createdate + '\'' +
                ", headpic='" + headpic + '\'' +
                ", introduction='" + introduction + '\'' +
                ", leader='" + leader + '\'' +
                ", powdernumber=" + powdernumber +
                ", starlevel=" + starlevel +
                ", teamid=" + teamid +
                ", teamname='" + teamname + '\'' +
                ", telephone='" + telephone + '\'' +
                '}';
    }
}
