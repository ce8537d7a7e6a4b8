/*
 * Holds one record of day counts for an employee on a date, plus a system value. The counts are
 * estimated working days, working days, days in field, days in field with calls, days with no
 * activity and out-of-field days. Every count is kept as a String, so a caller that sums or
 * compares them must parse them first. Nothing here checks that the text is numeric or non-null.
 * Two constructors fill the same fields, differing only in whether id is supplied, and plain
 * getters and setters read and replace each field afterwards.
 */
package com.application.bmc.nawanlabflm.Models;

public class EstimatedWorkingDaysdaysInField{
    /**
     * id is package-private while the other fields are public, so code outside this package
     * reaches it only through getId and setId.
     */
    int id;
    public String EstWorkingDays;
    public String WorkingDays;
    public String DaysInField;
    public String DIFWithCalls;
    public String DayWithNoActivity;
    public String OutFieldDays;
    public String date;
    public String empid;


    public String system;

/**
 * Every argument after id is a String matched by position, so passing two counts in the wrong
 * order compiles and stores them swapped.
 */
public EstimatedWorkingDaysdaysInField(int id,String EstWorkingDays,String  WorkingDays,String  DaysInField,String  DIFWithCalls,String
DayWithNoActivity,String  OutFieldDays,String  date, String empid,String system)
{
    this.id = id;
    this.EstWorkingDays = EstWorkingDays;
    this.WorkingDays = WorkingDays;
    this.DaysInField = DaysInField;
    this.DIFWithCalls = DIFWithCalls;
    this.DayWithNoActivity = DayWithNoActivity;
    this.OutFieldDays = OutFieldDays;
    this.date = date;
    this.empid = empid;
    this.system = system;

}
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEstWorkingDays() {
        return EstWorkingDays;
    }

    public void setEstWorkingDays(String EstWorkingDays) {
        this.EstWorkingDays = EstWorkingDays;
    }
    public String getWorkingDays()
    {
        return WorkingDays;
    }
    public void setWorkingDays(String WorkingDays)
    {
        this.WorkingDays = WorkingDays;
    }


    public String getDaysInField() {
        return DaysInField;
    }

    public void setDaysInField(String DaysInField) {
        this.DaysInField = DaysInField;
    }
    public String getDIFWithCalls()
    {
        return DIFWithCalls;
    }
    public void setDIFWithCalls(String DIFWithCalls)
    {
        this.DIFWithCalls = DIFWithCalls;
    }


    public String getDayWithNoActivity() {
        return DayWithNoActivity;
    }

    public void setDayWithNoActivity(String DayWithNoActivity) {
        this.DayWithNoActivity = DayWithNoActivity;
    }
    public String getOutFieldDays()
    {
        return OutFieldDays;
    }
    public void setOutFieldDays(String OutFieldDays)
    {
        this.OutFieldDays = OutFieldDays;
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
    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }
    /**
     * Leaves id at the int default of 0 until setId assigns one; the other nine values are copied
     * exactly as the first constructor copies them.
     */
    public EstimatedWorkingDaysdaysInField(String EstWorkingDays,String  WorkingDays,String  DaysInField,String  DIFWithCalls,String
            DayWithNoActivity,String  OutFieldDays,String  date, String empid,String system) {
        this.EstWorkingDays = EstWorkingDays;
        this.WorkingDays = WorkingDays;
        this.DaysInField = DaysInField;
        this.DIFWithCalls = DIFWithCalls;
        this.DayWithNoActivity = DayWithNoActivity;
        this.OutFieldDays = OutFieldDays;
        this.date = date;
        this.empid = empid;
        this.system = system;

    }
}
