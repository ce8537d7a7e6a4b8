/*
 * Holds one complain-name record as plain text values that are filled by setters and read back by
 * getters with no checks. Every field stays null until its setter runs, and any string, empty or
 * null, is stored as given.
 */
package com.application.bmc.nawanlabflm.Models;

public class ComplainNameDetails {
    private String ID;
    private String ComplainName;
    private String isActive;
    private String CreateDate;
    private String UpdateDate;
    /**
     * Inside this class the simple name System resolves to this String field rather than
     * java.lang.System, so any use of the platform class added here must be written fully
     * qualified.
     */
    private String System;
    private String empid;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getComplainName() {
        return ComplainName;
    }

    public void setComplainName(String complainName) {
        ComplainName = complainName;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getSystem() {
        return System;
    }

    public void setSystem(String system) {
        System = system;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
