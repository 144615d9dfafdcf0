/*
 * Plain data holder for a team record: ten fields, each with a getter and a setter that does no
 * validation, plus a toString that prints them all. The class has only the implicit no-argument
 * constructor, so a new instance holds null strings, 0 for powdernumber and teamid, and 0.0 for
 * starlevel until setters fill it. Setters store exactly what they receive, including null.
 */
package com.jalroro.www.handsetmonitor.bean;

public class TeamList {
    private String appointment;
    private String createdate;
    private String headpic;
    private String introduction;
    private String leader;
    private int powdernumber;
    /**
     * starlevel is the only fractional field, so it can hold values such as 4.5.
     */
    private double starlevel;
    /**
     * teamid is an int, so an unset id reads as 0 rather than null.
     */
    private int teamid;
    private String teamname;
    private String telephone;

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

    /**
     * String fields are wrapped in single quotes and numbers are not, so a fresh instance prints
     * appointment='null' but powdernumber=0 and starlevel=0.0; a null field appears as the text
     * null rather than throwing.
     */
    @Override
    public String toString() {
        return "TeamList{" +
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
