package com.jalroro.www.handsetmonitor.bean;

/**
 * A package the user has bought: name, content, cost, total and remaining uses, type, creation
 * time and due date.
 */
public class PackageInfo {
    private String name;
    private String content;
    private int cost;
    private int number;
    private int packagenumber;
    private String type;
    private String createtime;
    private String duedate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getPackagenumber() {
        return packagenumber;
    }

    public void setPackagenumber(int packagenumber) {
        this.packagenumber = packagenumber;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }
}
