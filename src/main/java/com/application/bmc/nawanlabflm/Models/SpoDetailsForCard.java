/*
 * Collects the values shown for one employee on a card, with no parsing or checks on any of them.
 * It holds name and id, attendance, in-range, out-of-range, planned and total call counts, an
 * unplanned total, and the commitment, critical and urgent values. It also holds a date, the last
 * call's sales id, a visit date-time, coordinates and an empid. There is no declared constructor,
 * so instances come from the implicit no-argument one with every field null. A caller fills the
 * fields one setter at a time, and a getter for a field not yet set returns null.
 */
package com.application.bmc.nawanlabflm.Models;

public class SpoDetailsForCard {
    private String employeeid,employeename,attendence,inrangecount,outrangecount,plannedcallscount,totalcalls;
    private String lastcallsalesid,Date, Commitment,Critical,Urgent,TotalUnPlanned;
    private String visitdatetime,latitude,longitude,empid;

    public String getDate() {

        return Date;
    }

    /**
     * The parameter is lowercase while the field is Date, so the assignment reaches the field with
     * or without this.
     */
    public void setDate(String date) {
        this.Date = date;
    }

    public String getTotalUnPlanned() {

        return TotalUnPlanned;
    }

    public void setTotalUnPlanned(String totalUnPlanned) {
        this.TotalUnPlanned = totalUnPlanned;
    }

    public String getEmployeeid() {
        return employeeid;
    }

    public void setEmployeeid(String employeeid) {
        this.employeeid = employeeid;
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

    public String getLastcallsalesid() {
        return lastcallsalesid;
    }

    public void setLastcallsalesid(String lastcallsalesid) {
        this.lastcallsalesid = lastcallsalesid;
    }

    public String getCommitment() {
        return Commitment;
    }

    /**
     * Assigns without this because the parameter commitment differs in case from the field
     * Commitment; renaming the parameter to match the field would make the line assign the
     * parameter to itself.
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

    /**
     * visitdatetime is kept separate from Date; nothing here derives one from the other.
     */
    public String getVisitdatetime() {
        return visitdatetime;
    }

    public void setVisitdatetime(String visitdatetime) {
        this.visitdatetime = visitdatetime;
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
    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
