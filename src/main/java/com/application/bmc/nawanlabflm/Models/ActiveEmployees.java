/*
 * Plain data row: each of the six fields has a getter and a setter that store or return the value
 * unchanged. Nothing checks or converts input, so a null or non-numeric value passes straight
 * through.
 */
package com.application.bmc.nawanlabflm.Models;

/**
 * One active employee of the signed-in user's team with the day's call count, as stored in the
 * ActiveEmployees table.
 */
public class ActiveEmployees {
    int id;
    String EmployeeId;
    String EmployeeName;
    /**
     * The call count is held as text, so code that charts or sums it must parse it and decide what
     * an empty or malformed value means.
     */
    String callCount;
    String date;
    /**
     * Kept separately from EmployeeId; this class sets and returns the two independently and never
     * relates them.
     */
    String empid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getCallCount() {
        return callCount;
    }

    public void setCallCount(String callCount) {
        this.callCount = callCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
