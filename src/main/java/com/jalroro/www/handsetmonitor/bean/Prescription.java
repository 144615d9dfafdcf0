/*
 * Holds one prescription option with an id, a name, an integer money amount and an isselect field
 * kept as an int, plus a toString that prints all four fields.
 */
package com.jalroro.www.handsetmonitor.bean;

public class Prescription {

    private int id;
    /**
     * An int rather than a boolean; this class gives its values no meaning and accepts any number.
     */
    private int isselect;
    private int money;
    private String name;

    public int getId() {
        return id;
    }

    public int getIsselect() {
        return isselect;
    }

    public int getMoney() {
        return money;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsselect(int isselect) {
        this.isselect = isselect;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Prescription{" +
                "id=" + id +
                ", isselect=" + isselect +
                ", money=" + money +
                ", name='" + name + '\'' +
                '}';
    }
}
