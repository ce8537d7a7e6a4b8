/*
 * Carries one complaint row through setters and getters, with every value held as text. The id has
 * a setter but no getter, so only code in the same package can read it, through the field.
 */
package com.application.bmc.nawanlabflm.Models;

/**
 * One complaint kind with its total, as stored in the ComplainRemark table.
 */
public class ComplainChartData {
    String id;
    String ComplainName;
    /**
     * The total is a string, so charting code must parse it; an empty or non-numeric total is not
     * caught here.
     */
    String TotalComplains;
    String empid;
    String Date;

    public void setId(String id) {
        this.id = id;
    }

    public String getComplainName() {
        return ComplainName;
    }

    public void setComplainName(String complainName) {
        ComplainName = complainName;
    }

    public String getTotalComplains() {
        return TotalComplains;
    }

    public void setTotalComplains(String totalComplains) {
        TotalComplains = totalComplains;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}
