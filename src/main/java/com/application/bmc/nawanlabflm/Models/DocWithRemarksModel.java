/*
 * Holds one doctor row with its employee, the doctor's class and brick, and three remark values
 * named Commitment, Critical and Urgent, all as text. With no declared constructor it is built
 * empty and filled through setters, so each field is null until set.
 */
package com.application.bmc.nawanlabflm.Models;

public class DocWithRemarksModel  {

    String EmployeeId;
    String EmployeeName;
    String DoctorId;
    String DoctorName;
    String ClassName;
    String Brick;
    /**
     * Commitment, Critical and Urgent are independent strings; nothing here requires any of them
     * to be set or limits them to fixed values.
     */
    String Commitment;
    String Critical;
    String Urgent;
    /**
     * empid is kept separately from EmployeeId and is never copied from it.
     */
    String empid;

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

    public String getDoctorId() {
        return DoctorId;
    }

    public void setDoctorId(String doctorId) {
        DoctorId = doctorId;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getBrick() {
        return Brick;
    }

    public void setBrick(String brick) {
        Brick = brick;
    }

    public String getCommitment() {
        return Commitment;
    }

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

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
