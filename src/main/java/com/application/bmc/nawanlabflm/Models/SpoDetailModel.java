/*
 * Holds one detailed row per employee and day. It covers identity and level id, call totals split
 * into planned and unplanned and into in-range and out-of-range, and present and absent
 * attendance. It also keeps the last call's date-time, a latitude and longitude, and an empid. All
 * seventeen fields but id are Strings stored as received, so nothing here parses coordinates,
 * checks that call counts add up or validates dates. Two constructors take the same values in the
 * same order, one with id and one without, and per-field getters and setters read or replace them
 * afterwards.
 */
package com.application.bmc.nawanlabflm.Models;

public class SpoDetailModel {
    int id;
    String EmployeeID;
    String EmployeeName;
    String Level6LevelId;
    String Day;
    String Date;
    String TotalCalls;
    String TotalplannedCalls;
    String UnplannedCalls;
    String InRange;
    String OutRange;
    String PresentAttendence;
    String AbsentAttendence;
    String LastCallDateTime;
    String Latitude;
    String Longitude;
    /**
     * empid is held apart from EmployeeID; the constructors copy each from its own argument, so
     * the two can differ.
     */
    String empid;
    /**
     * All sixteen String parameters are bound by position. Because they share a type, an argument
     * placed one slot off, such as Latitude and Longitude swapped, still compiles and stores the
     * wrong values.
     */
    public SpoDetailModel(int id,String EmployeeID,String  EmployeeName,String  Level6LevelId,String  Day,String  Date,
                          String  TotalCalls,String  TotalplannedCalls,String  UnplannedCalls,String  InRange,
                          String  OutRange,String  PresentAttendence,String  AbsentAttendence,String  LastCallDateTime,
                          String  Latitude,String  Longitude, String empid)
    {
  this.id = id;
        this.EmployeeID = EmployeeID;
        this.EmployeeName = EmployeeName;
        this.Level6LevelId = Level6LevelId;
        this.Day = Day;
        this.Date = Date;
        this.TotalCalls = TotalCalls;
        this.TotalplannedCalls = TotalplannedCalls;
        this.UnplannedCalls = UnplannedCalls;
        this.InRange = InRange;
        this.OutRange = OutRange;
        this.PresentAttendence = PresentAttendence;
        this.AbsentAttendence = AbsentAttendence;
        this.LastCallDateTime = LastCallDateTime;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.empid = empid;
    }
    /**
     * Skips id, which stays at the int default 0 until setId assigns one.
     */
    public SpoDetailModel(String EmployeeID,String  EmployeeName,String Level6LevelId,String  Day,String  Date,
                          String  TotalCalls,String  TotalplannedCalls,String  UnplannedCalls,String  InRange,
                          String  OutRange,String  PresentAttendence,String  AbsentAttendence,String  LastCallDateTime,String  Latitude,
                          String  Longitude, String empid)
    {
        this.EmployeeID = EmployeeID;
        this.EmployeeName = EmployeeName;
        this.Level6LevelId = Level6LevelId;
        this.Day = Day;
        this.Date = Date;
        this.TotalCalls = TotalCalls;
        this.TotalplannedCalls = TotalplannedCalls;
        this.UnplannedCalls = UnplannedCalls;
        this.InRange = InRange;
        this.OutRange = OutRange;
        this.PresentAttendence = PresentAttendence;
        this.AbsentAttendence = AbsentAttendence;
        this.LastCallDateTime = LastCallDateTime;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.empid = empid;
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
    public String getTotalCalls()
    {
        return TotalCalls;
    }
    public void setTotalCalls(String TotalCalls)
    {
        this.TotalCalls = TotalCalls;
    }
    public String getTotalplannedCalls()
    {
        return TotalplannedCalls;
    }
    public void setTotalplannedCalls(String TotalplannedCalls)
    {
        this.TotalplannedCalls = TotalplannedCalls;
    }
    public String getUnplannedCalls()
    {
        return UnplannedCalls;
    }

    public void setUnplannedCalls(String UnplannedCalls)
    {
        this.UnplannedCalls = UnplannedCalls;
    }

    public String getInRange()
    {
        return InRange;
    }
    public void setInRange(String InRange)
    {
        this.InRange = InRange;
    }
    public String getOutRange()
    {
        return OutRange;
    }
    public void setOutRange(String OutRange)
    {
        this.OutRange = OutRange;
    }

    /**
     * PresentAttendence and AbsentAttendence are two independent Strings; nothing here keeps them
     * consistent with each other.
     */
    public String getPresentAttendence()
    {
        return PresentAttendence;
    }
    public void setPresentAttendence(String PresentAttendence)
    {
        this.PresentAttendence = PresentAttendence;
    }

    public String getAbsentAttendence()
    {
        return AbsentAttendence;
    }
    public void setAbsentAttendence(String AbsentAttendence)
    {
        this.AbsentAttendence = AbsentAttendence;
    }

    public String getLastCallDateTime()
    {
        return LastCallDateTime;
    }
    public void setLastCallDateTime(String LastCallDateTime)
    {
        this.LastCallDateTime = LastCallDateTime;
    }
    /**
     * Latitude and Longitude are text, so a map or distance calculation must parse them, for
     * example with Double.parseDouble, and deal with null or malformed values.
     */
    public String getLatitude()
    {
        return Latitude;
    }
    public void setLatitude(String Latitude)
    {
        this.Latitude = Latitude;
    }
    public String getLongitude()
    {
        return Longitude;
    }
    public void setLongitude(String Longitude)
    {
        this.Longitude = Longitude;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
