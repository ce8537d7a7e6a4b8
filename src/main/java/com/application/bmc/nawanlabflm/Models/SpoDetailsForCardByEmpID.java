/*
 * Holds card values for one employee looked up by employee id. Unlike SpoDetailsForCard it has no
 * employeeid, last-call sales id or visit date-time field, and it adds LastCallTime. With no
 * declared constructor, a new instance has every field null until its setter runs. Each accessor
 * passes the String through unchanged.
 */
package com.application.bmc.nawanlabflm.Models;

public class SpoDetailsForCardByEmpID {
    private String employeename, attendence, inrangecount, outrangecount, plannedcallscount, totalcalls;
    private String Date, Commitment, Critical, Urgent,LastCallTime,TotalUnPlanned;
    private String latitude, longitude, empid;

    public String getDate() {

        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getEmployeename() {
        return employeename;
    }

    public void setEmployeename(String employeename) {
        this.employeename = employeename;
    }

    public String getAttendence() {
        return attendence;
    }

    public void setAttendence(String attendence) {
        this.attendence = attendence;
    }

    public String getInrangecount() {
        return inrangecount;
    }

    public void setInrangecount(String inrangecount) {
        this.inrangecount = inrangecount;
    }

    public String getOutrangecount() {
        return outrangecount;
    }

    public void setOutrangecount(String outrangecount) {
        this.outrangecount = outrangecount;
    }

    public String getLastCallTime() {
        return LastCallTime;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field; without it the field would keep its previous value.
     */
    public void setLastCallTime(String LastCallTime) {
        this.LastCallTime = LastCallTime;
    }

    public String getPlannedcallscount() {
        return plannedcallscount;
    }

    public void setPlannedcallscount(String plannedcallscount) {
        this.plannedcallscount = plannedcallscount;
    }

    public String getTotalcalls() {
        return totalcalls;
    }

    public void setTotalcalls(String totalcalls) {
        this.totalcalls = totalcalls;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCommitment() {
        return Commitment;
    }

    /**
     * Works without this only because the parameter's lowercase name differs from the field
     * Commitment.
     */
    public void setCommitment(String commitment) {
        Commitment = commitment;
    }

    public String getCritical() {
        return Critical;
    }

    public void setCritical(String critical) {
        Critical = critical;
    }

    public String getUrgent() {
        return Urgent;
    }

    public void setUrgent(String urgent) {
        Urgent = urgent;
    }

    public String getEmpid() { return empid; }

    public void setEmpid(String empid) { this.empid = empid; }

    public String getTotalUnPlanned() { return TotalUnPlanned; }

    /**
     * Like setLastCallTime, this relies on this. to tell the field apart from the identically
     * named parameter.
     */
    public void setTotalUnPlanned(String TotalUnPlanned) { this.TotalUnPlanned = TotalUnPlanned; }
}
