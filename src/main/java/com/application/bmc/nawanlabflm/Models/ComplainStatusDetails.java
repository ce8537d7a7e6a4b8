/*
 * Holds one complain status record that keeps both a Status value and a separate StatusLabel as
 * text. Fields start null and each setter stores its argument unchanged, so nothing keeps Status
 * and StatusLabel in step.
 */
package com.application.bmc.nawanlabflm.Models;

public class ComplainStatusDetails {


    private String ID;
    private String Status;
    private String StatusLabel;
    private String isActive;
    private String CreateDate;
    private String UpdateDate;
    /**
     * Because this field is named System, the simple name System in this class means the field,
     * not java.lang.System; code added here that needs the platform class must write
     * java.lang.System.
     */
    private String System;
    private String empid;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusLabel() {
        return StatusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        StatusLabel = statusLabel;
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
