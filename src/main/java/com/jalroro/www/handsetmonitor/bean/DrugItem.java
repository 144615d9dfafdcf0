/*
 * Groups a drug name, how it is taken, its period and a total day count for one prescription line,
 * all as text. Its only constructor takes all four values, so there is no empty instance; toString
 * prints them for logging.
 */
package com.jalroro.www.handsetmonitor.bean;

public class DrugItem {
    private String drugName;
    private String eatMethod;
    private String eatPeriod;
    private String totalDays;

    /**
     * totalDays is a String, so a count like 7 is stored as "7" and must be parsed by any code
     * that adds days.
     */
    public DrugItem(String drugName, String eatMethod, String eatPeriod, String totalDays) {
        this.drugName = drugName;
        this.eatMethod = eatMethod;
        this.eatPeriod = eatPeriod;
        this.totalDays = totalDays;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getEatMethod() {
        return eatMethod;
    }

    public String getEatPeriod() {
        return eatPeriod;
    }

    public String getTotalDays() {
        return totalDays;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setEatMethod(String eatMethod) {
        this.eatMethod = eatMethod;
    }

    public void setEatPeriod(String eatPeriod) {
        this.eatPeriod = eatPeriod;
    }

    public void setTotalDays(String totalDays) {
        this.totalDays = totalDays;
    }

    @Override
    public String toString() {
        return "DrugItem{" +
                "drugName='" + drugName + '\'' +
                ", eatMethod='" + eatMethod + '\'' +
                ", eatPeriod='" + eatPeriod + '\'' +
                ", totalDays='" + totalDays + '\'' +
                '}';
    }
}
