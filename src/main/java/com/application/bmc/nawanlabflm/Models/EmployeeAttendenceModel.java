/*
 * Stores one attendance row for an employee: identifier, name, a level-6 level id, the day and
 * date, present, absent and total attendance, and empid. Objects come from one of two
 * constructors, with or without the int id, and can be changed later through setters. Each value
 * is kept as the string given.
 */
package com.application.bmc.nawanlabflm.Models;

public class EmployeeAttendenceModel {
    /**
     * Package-private int that stays 0 when the constructor without an id is used, so getId()
     * returns 0 for such objects until setId runs.
     */
    int id;
    String EmployeeID;
    String EmployeeName;
    String Level6LevelId;
    String Day;
    String Date;
    /**
     * Present, absent and total attendance are independent strings, and the total is not computed
     * from the other two; passing "4", "1" and "6" stores all three unchanged.
     */
    String PresentAttendence;
    String AbsentAttendence;
    String TotalAttendence;
    String empid;

    public EmployeeAttendenceModel(int id, String employeeID, String employeeName, String level6LevelId, String day, String date, String presentAttendence, String absentAttendence, String totalAttendence, String empid) {
        this.id = id;
        EmployeeID = employeeID;
        EmployeeName = employeeName;
        Level6LevelId = level6LevelId;
        Day = day;
        Date = date;
        PresentAttendence = presentAttendence;
        AbsentAttendence = absentAttendence;
        TotalAttendence = totalAttendence;
        this.empid = empid;
    }

    /**
     * Same as the constructor above but without id. Its nine String parameters in a row mean that
     * swapped arguments, such as presentAttendence and absentAttendence, still compile.
     */
    public EmployeeAttendenceModel(String employeeID, String employeeName, String level6LevelId, String day, String date, String presentAttendence, String absentAttendence, String totalAttendence, String empid) {

        EmployeeID = employeeID;
        EmployeeName = employeeName;
        Level6LevelId = level6LevelId;
        Day = day;
        Date = date;
        PresentAttendence = presentAttendence;
        AbsentAttendence = absentAttendence;
        TotalAttendence = totalAttendence;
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

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getLevel6LevelId() {
        return Level6LevelId;
    }

    public void setLevel6LevelId(String level6LevelId) {
        Level6LevelId = level6LevelId;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getPresentAttendence() {
        return PresentAttendence;
    }

    public void setPresentAttendence(String presentAttendence) {
        PresentAttendence = presentAttendence;
    }

    public String getAbsentAttendence() {
        return AbsentAttendence;
    }

    public void setAbsentAttendence(String absentAttendence) {
        AbsentAttendence = absentAttendence;
    }

    public String getTotalAttendence() {
        return TotalAttendence;
    }

    public void setTotalAttendence(String totalAttendence) {
        TotalAttendence = totalAttendence;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
