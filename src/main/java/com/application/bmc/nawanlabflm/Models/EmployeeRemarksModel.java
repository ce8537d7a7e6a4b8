/*
 * The constructor fills all six fields and only getters follow, so a built row cannot be changed
 * through this class. The id has no getter.
 */
package com.application.bmc.nawanlabflm.Models;

/**
 * One day's remark counts, in the EmployeeRemarks table's order: id, Normal, Urgent, Critical,
 * Date, empid.
 */
public class EmployeeRemarksModel {
    int id;
    /**
     * The three counts are strings, so whoever charts or compares them must parse them; nothing
     * here checks that they are numbers.
     */
    String Normal;
    String Urgent;
    String Critical;
    String Date;
    String empid;

    public EmployeeRemarksModel(int id, String Normal, String Urgent, String Critical, String Date, String empid) {
        this.id = id;
        this.Normal = Normal;
        this.Urgent = Urgent;
        this.Critical = Critical;
        this.Date = Date;
        this.empid = empid;
    }

    public String getNormal() {
        return Normal;
    }

    public String getUrgent() {
        return Urgent;
    }

    public String getCritical() {
        return Critical;
    }

    public String getDate() {
        return Date;
    }

    public String getEmpid() {
        return empid;
    }
}
