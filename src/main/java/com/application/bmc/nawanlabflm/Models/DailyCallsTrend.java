/*
 * Holds one trend row of call figures as text. It has three class names, an unplanned total with
 * an executed unplanned value per class, a planned total and an executed total, and a calls and
 * calls-executed pair per class. The employee identifier, date, empid and system follow. It is
 * built through one of two constructors that differ only by a leading int id. Every field is
 * public, so values can be overwritten directly as well as through setters, and each figure is
 * stored exactly as passed, including null.
 */
package com.application.bmc.nawanlabflm.Models;

public class DailyCallsTrend {
    /**
     * Public primitive int, so an object built with the constructor that has no id keeps 0 here
     * until setId or a direct assignment changes it.
     */
    public int id;
    public String Class1Name;
    public String Class2Name;
    public String Class3Name;
    /**
     * Neither TotalUnPlanned nor TotalPlanned is derived from the per-class fields. Passing
     * totalPlanned "6" with class calls "2", "3" and "1" stores all four unchanged, and passing
     * "5" instead is stored just the same, so callers must supply consistent values.
     */
    public String TotalUnPlanned;
    public String Class1CallsExecutedUnPlanned;
    public String Class2CallsExecutedUnPlanned;
    public String Class3CallsExecutedUnPlanned;
    public String TotalPlanned;
    public String Executed;
    public String Class1Calls;
    public String Class1CallsExecuted;
    public String Class2Calls;
    public String Class2CallsExecuted;
    public String Class3Calls;
    public String Class3CallsExecuted;
    /**
     * EmployeeId and empid are separate fields filled from separate constructor arguments; neither
     * is derived from the other.
     */
    public String EmployeeId;
    public String date;
    public String empid;
    public String system;

    /**
     * Takes nineteen Strings in the same order as the field declarations after id, so argument
     * order is checked only by position; swapping class1Calls and class1CallsExecuted compiles and
     * stores each value in the other's field.
     */
    public DailyCallsTrend(String class1Name, String class2Name, String class3Name, String totalUnPlanned, String class1CallsExecutedUnPlanned, String class2CallsExecutedUnPlanned, String class3CallsExecutedUnPlanned, String totalPlanned, String executed, String class1Calls, String class1CallsExecuted, String class2Calls, String class2CallsExecuted, String class3Calls, String class3CallsExecuted, String employeeId, String date, String empid, String system) {
        Class1Name = class1Name;
        Class2Name = class2Name;
        Class3Name = class3Name;
        TotalUnPlanned = totalUnPlanned;
        Class1CallsExecutedUnPlanned = class1CallsExecutedUnPlanned;
        Class2CallsExecutedUnPlanned = class2CallsExecutedUnPlanned;
        Class3CallsExecutedUnPlanned = class3CallsExecutedUnPlanned;
        TotalPlanned = totalPlanned;
        Executed = executed;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        EmployeeId = employeeId;
        this.date = date;
        this.empid = empid;
        this.system = system;

    }

    /**
     * Identical to the constructor above except that id is first set from the extra leading int;
     * use it when the row already has an id, so getId() does not report the default 0.
     */
    public DailyCallsTrend(int id, String class1Name, String class2Name, String class3Name, String totalUnPlanned, String class1CallsExecutedUnPlanned, String class2CallsExecutedUnPlanned, String class3CallsExecutedUnPlanned, String totalPlanned, String executed, String class1Calls, String class1CallsExecuted, String class2Calls, String class2CallsExecuted, String class3Calls, String class3CallsExecuted, String employeeId, String date, String empid, String system) {
        this.id = id;
        Class1Name = class1Name;
        Class2Name = class2Name;
        Class3Name = class3Name;
        TotalUnPlanned = totalUnPlanned;
        Class1CallsExecutedUnPlanned = class1CallsExecutedUnPlanned;
        Class2CallsExecutedUnPlanned = class2CallsExecutedUnPlanned;
        Class3CallsExecutedUnPlanned = class3CallsExecutedUnPlanned;
        TotalPlanned = totalPlanned;
        Executed = executed;
        Class1Calls = class1Calls;
        Class1CallsExecuted = class1CallsExecuted;
        Class2Calls = class2Calls;
        Class2CallsExecuted = class2CallsExecuted;
        Class3Calls = class3Calls;
        Class3CallsExecuted = class3CallsExecuted;
        EmployeeId = employeeId;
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

    public String getClass1Name() {
        return Class1Name;
    }

    public void setClass1Name(String class1Name) {
        Class1Name = class1Name;
    }

    public String getClass2Name() {
        return Class2Name;
    }

    public void setClass2Name(String class2Name) {
        Class2Name = class2Name;
    }

    public String getClass3Name() {
        return Class3Name;
    }

    public void setClass3Name(String class3Name) {
        Class3Name = class3Name;
    }

    public String getTotalUnPlanned() {
        return TotalUnPlanned;
    }

    public void setTotalUnPlanned(String totalUnPlanned) {
        TotalUnPlanned = totalUnPlanned;
    }

    public String getClass1CallsExecutedUnPlanned() {
        return Class1CallsExecutedUnPlanned;
    }

    public void setClass1CallsExecutedUnPlanned(String class1CallsExecutedUnPlanned) {
        Class1CallsExecutedUnPlanned = class1CallsExecutedUnPlanned;
    }

    public String getClass2CallsExecutedUnPlanned() {
        return Class2CallsExecutedUnPlanned;
    }

    /**
     * These employee accessors sit between the class 2 unplanned getter and setter but touch only
     * EmployeeId, the same field both constructors assign.
     */
    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public void setClass2CallsExecutedUnPlanned(String class2CallsExecutedUnPlanned) {
        Class2CallsExecutedUnPlanned = class2CallsExecutedUnPlanned;
    }

    public String getClass3CallsExecutedUnPlanned() {
        return Class3CallsExecutedUnPlanned;
    }

    public void setClass3CallsExecutedUnPlanned(String class3CallsExecutedUnPlanned) {
        Class3CallsExecutedUnPlanned = class3CallsExecutedUnPlanned;
    }

    public String getTotalPlanned() {
        return TotalPlanned;
    }

    public void setTotalPlanned(String totalPlanned) {
        TotalPlanned = totalPlanned;
    }

    public String getExecuted() {
        return Executed;
    }

    public void setExecuted(String executed) {
        Executed = executed;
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

    public void setClass1CallsExecuted(String class1CallsExecuted) {
        Class1CallsExecuted = class1CallsExecuted;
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
