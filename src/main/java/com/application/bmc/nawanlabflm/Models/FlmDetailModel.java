/*
 * Carries one summary row of call figures for an employee identified by flmid and flmname. The
 * figures are totals for all, planned, unplanned, in-range and out-of-range calls, the critical,
 * urgent and commitment values, a date and the last call. All of them are Strings, so any
 * arithmetic, such as checking that planned plus unplanned equals the total, has to parse them
 * first, and nothing here enforces such a relation. The object is built through one of two
 * constructors and then read or changed through getters and setters that do no conversion or
 * checking.
 */
package com.application.bmc.nawanlabflm.Models;

public class FlmDetailModel {
    /**
     * Fields have package access, so classes in the same package can read and write them directly
     * without going through the setters.
     */
    int id;
    String flmid;
    String flmname;
    String totalcall;
    String plannedcall;
    String unplannedcall;
    String inrangecall;
    String outrangecall;
    String critical;
    String urgent;
    String commitment;
    String date;
    String lastcall;
    String empid;
    /**
     * Thirteen String parameters follow id and are bound by position only; a swapped pair, for
     * example plannedcall and unplannedcall, compiles and is stored as given.
     */
    public FlmDetailModel(int id, String flmid, String flmname, String totalcall, String plannedcall, String unplannedcall,
                          String inrangecall, String outrangecall, String critical, String urgent, String commitment,String date,String lastcall, String empid){
        this.id = id;
        this.flmid = flmid;
        this.flmname = flmname;
        this.totalcall = totalcall;
        this.plannedcall = plannedcall;
        this.unplannedcall = unplannedcall;
        this.inrangecall = inrangecall;
        this.outrangecall = outrangecall;
        this.critical = critical;
        this.urgent=urgent;
        this.commitment =commitment;
        this.date = date;
        this.lastcall = lastcall;
        this.empid=empid;
    }
    /**
     * Sits apart from getDate but sets the same date field that both constructors fill.
     */
    public void setDate(String date) {
        this.date = date;
    }
    /**
     * Takes the same values as the constructor above except id, which stays at the int default 0
     * until setId is called.
     */
    public FlmDetailModel(String flmid, String flmname, String totalcall, String plannedcall, String unplannedcall,
                          String inrangecall, String outrangecall, String critical, String urgent, String commitment,String date,String lastcall, String empid){
        this.flmid = flmid;
        this.flmname = flmname;
        this.totalcall = totalcall;
        this.plannedcall = plannedcall;
        this.unplannedcall = unplannedcall;
        this.inrangecall = inrangecall;
        this.outrangecall = outrangecall;
        this.critical = critical;
        this.urgent=urgent;
        this.commitment =commitment;
        this.date = date;
        this.lastcall = lastcall;
        this.empid = empid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFlmid() {
        return flmid;
    }

    public void setFlmid(String flmid) {
        this.flmid = flmid;
    }

    public String getFlmname() {
        return flmname;
    }

    public void setFlmname(String flmname) {
        this.flmname = flmname;
    }

    public String getTotalcall() {
        return totalcall;
    }

    public void setTotalcall(String totalcall) {
        this.totalcall = totalcall;
    }

    public String getPlannedcall() {
        return plannedcall;
    }

    public void setPlannedcall(String plannedcall) {
        this.plannedcall = plannedcall;
    }

    public String getUnplannedcall() {
        return unplannedcall;
    }

    public void setUnplannedcall(String unplannedcall) {
        this.unplannedcall = unplannedcall;
    }

    public String getInrangecall() {
        return inrangecall;
    }

    public void setInrangecall(String inrangecall) {
        this.inrangecall = inrangecall;
    }

    public String getOutrangecall() {
        return outrangecall;
    }

    public void setOutrangecall(String outrangecall) {
        this.outrangecall = outrangecall;
    }

    public String getCritical() {
        return critical;
    }

    public void setCritical(String critical) {
        this.critical = critical;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getCommitment() {
        return commitment;
    }

    public void setCommitment(String commitment) {
        this.commitment = commitment;
    }

    public String getDate() {

        return date;
    }
    public String getLastcall() {
        return lastcall;
    }

    public void setLastcall(String lastcall) {
        this.lastcall = lastcall;
    }

    /**
     * empid is stored separately from flmid; no code here links or compares the two.
     */
    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }

}
