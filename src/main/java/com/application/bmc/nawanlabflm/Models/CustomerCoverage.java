/*
 * Bundles one coverage row: an employee identifier, two totals, three repeated groups of a class
 * name with two call values, and a date, empid and system. It is built through one of two
 * constructors, with or without the int id, and can then be read or changed through getters and
 * setters or directly, since every String field is public. No value is parsed or checked, so a
 * null or non-numeric string is kept as given.
 */
package com.application.bmc.nawanlabflm.Models;

public class CustomerCoverage {
    /**
     * Package-private primitive, so it is 0 for objects made by the constructor without an id; for
     * example, the 15-argument constructor leaves getId() returning 0 until setId is called.
     */
    int id;
    /**
     * EmployeeId and empid are two independent fields; each constructor takes them as separate
     * arguments and no code copies one into the other.
     */
    public String EmployeeId;
    public String totalDoctors;
    public String totalVisited;
    public String Class1Name;
    public String Class1Calls;
    public String Class1CallsExecuted;
    public String Class2Name;
    public String Class2Calls;
    public String Class2CallsExecuted;
    public String Class3Name;
    public String Class3Calls;
    public String Class3CallsExecuted;
    public String date;
    public String empid;
    public String system;



    /**
     * All fifteen parameters are Strings, so swapping two arguments, such as class1Calls and
     * class1CallsExecuted, still compiles and silently stores each value in the other's field;
     * callers must follow the parameter order exactly.
     */
    public CustomerCoverage(String employeeId, String totalDoctors, String totalVisited, String class1Name, String class1Calls, String class1CallsExecuted, String class2Name, String class2Calls, String class2CallsExecuted, String class3Name, String class3Calls, String class3CallsExecuted, String date, String empid, String system) {

        EmployeeId = employeeId;
        this.totalDoctors = totalDoctors;
        this.totalVisited = totalVisited;
        Class1Name = class1Name;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Name = class2Name;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Name = class3Name;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }

    /**
     * Makes the same assignments as the other constructor, with id set first; use it when the
     * caller already holds an id, so getId() reports that id instead of 0.
     */
    public CustomerCoverage(int id, String employeeId, String totalDoctors, String totalVisited, String class1Name, String class1Calls, String class1CallsExecuted, String class2Name, String class2Calls, String class2CallsExecuted, String class3Name, String class3Calls, String class3CallsExecuted, String date, String empid, String system) {
        this.id = id;
        EmployeeId = employeeId;
        this.totalDoctors = totalDoctors;
        this.totalVisited = totalVisited;
        Class1Name = class1Name;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Name = class2Name;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Name = class3Name;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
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

    public String getTotalDoctors() {
        return totalDoctors;
    }

    public void setTotalDoctors(String totalDoctors) {
        this.totalDoctors = totalDoctors;
    }

    public String getTotalVisited() {
        return totalVisited;
    }

    public void setTotalVisited(String totalVisited) {
        this.totalVisited = totalVisited;
    }

    public String getClass1Name() {
        return Class1Name;
    }

    public void setClass1Name(String class1Name) {
        Class1Name = class1Name;
    }

    public String getClass1Calls() {
        return Class1Calls;
    }

    public void setClass1Calls(String class1Calls) {
        Class1Calls = class1Calls;
    }

    public String getClass1CallsExecuted() {
        return Class1CallsExecuted;
    }

    /**
     * Returns the public EmployeeId field, so a direct assignment to that field elsewhere is seen
     * here as well.
     */
    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public void setClass1CallsExecuted(String class1CallsExecuted) {
        Class1CallsExecuted = class1CallsExecuted;
    }

    public String getClass2Name() {
        return Class2Name;
    }

    public void setClass2Name(String class2Name) {
        Class2Name = class2Name;
    }

    public String getClass2Calls() {
        return Class2Calls;
    }

    public void setClass2Calls(String class2Calls) {
        Class2Calls = class2Calls;
    }

    public String getClass2CallsExecuted() {
        return Class2CallsExecuted;
    }

    public void setClass2CallsExecuted(String class2CallsExecuted) {
        Class2CallsExecuted = class2CallsExecuted;
    }

    public String getClass3Name() {
        return Class3Name;
    }

    public void setClass3Name(String class3Name) {
        Class3Name = class3Name;
    }

    public String getClass3Calls() {
        return Class3Calls;
    }

    public void setClass3Calls(String class3Calls) {
        Class3Calls = class3Calls;
    }

    public String getClass3CallsExecuted() {
        return Class3CallsExecuted;
    }

    public void setClass3CallsExecuted(String class3CallsExecuted) {
        Class3CallsExecuted = class3CallsExecuted;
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
}
