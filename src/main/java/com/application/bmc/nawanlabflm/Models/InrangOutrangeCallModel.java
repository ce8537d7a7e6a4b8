/*
 * Holds a per-employee, per-day record of in-range and out-of-range call figures, along with the
 * employee's id, name, level id, day and date. Every value except id is a String passed straight
 * through. The two constructors differ only in whether id is given, and getters and setters then
 * expose each field without conversion.
 */
package com.application.bmc.nawanlabflm.Models;

public class InrangOutrangeCallModel{
    int id;
    String EmployeeID;
    String EmployeeName;
    String Level6LevelId;
    String Day;
    String Date;
    String Inrange;
    String Outrange;
    /**
     * empid is a separate field from EmployeeID; both constructors take each from its own argument
     * and nothing keeps them equal.
     */
    String empid;

    public InrangOutrangeCallModel(int id,String EmployeeID,String  EmployeeName,String  Level6LevelId,String  Day,String
            Date,String  Inrange,String  Outrange, String empid)
    {
        this.id = id;
        this.EmployeeID = EmployeeID;
        this.EmployeeName = EmployeeName;
        this.Level6LevelId = Level6LevelId;
        this.Day = Day;
        this.Date = Date;
        this.Inrange = Inrange;
        this.Outrange = Outrange;
        this.empid=empid;
    }
    /**
     * Without an id argument, id keeps the int default 0 until setId replaces it.
     */
    public InrangOutrangeCallModel(String EmployeeID,String  EmployeeName,String  Level6LevelId,String  Day,String
            Date,String  Inrange,String  Outrange, String empid)
    {
        this.EmployeeID = EmployeeID;
        this.EmployeeName = EmployeeName;
        this.Level6LevelId = Level6LevelId;
        this.Day = Day;
        this.Date = Date;
        this.Inrange = Inrange;
        this.Outrange = Outrange;
        this.empid=empid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String EmployeeID) {
        this.EmployeeID = EmployeeID;
    }
    public String getEmployeeName()
    {
        return EmployeeName;
    }
    public void setEmployeeName(String EmployeeName)
    {
        this.EmployeeName = EmployeeName;
    }


    public String getLevel6LevelId() {
        return Level6LevelId;
    }

    public void setLevel6LevelId(String Level6LevelId) {
        this.Level6LevelId = Level6LevelId;
    }
    public String getDay()
    {
        return Day;
    }
    public void setDay(String Day)
    {
        this.Day = Day;
    }


    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }
    /**
     * Inrange and Outrange are Strings, so a caller comparing or summing them must parse them and
     * handle null or non-numeric text itself.
     */
    public String getInrange()
    {
        return Inrange;
    }
    public void setInrange(String Inrange)
    {
        this.Inrange = Inrange;
    }


    public String getOutrange() {
        return Outrange;
    }

    public void setOutrange(String Outrange) {
        this.Outrange = Outrange;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
