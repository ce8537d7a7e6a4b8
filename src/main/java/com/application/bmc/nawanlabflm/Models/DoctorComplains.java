/*
 * Describes one complaint against a doctor. It holds the complaint's id, the doctor name, the
 * complain name both as an id and as text, who created it and when, who it is assigned to, its
 * current level, remarks and status, and an empid. All fields are private Strings reached only
 * through getters and setters that store their argument unchanged. Fields start null, and no order
 * of calls or status change is enforced.
 */
package com.application.bmc.nawanlabflm.Models;

public class DoctorComplains {

    private String ComplainID;
    private String DoctorName;
    /**
     * ComplainNameID and ComplainName are set by separate setters and never checked against each
     * other, so a caller that changes one must update the other to keep them matching.
     */
    private String ComplainNameID;
    private String ComplainName;
    private String CreateDate;
    private String CreatedBy;
    private String AssignedTo;
    private String CurrentLevel;
    private String CurrentRemarks;
    private String ComplainStatus;
    private String empid;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getAssignedTo() {
        return AssignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        AssignedTo = assignedTo;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCurrentLevel() {
        return CurrentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        CurrentLevel = currentLevel;
    }

    public String getCurrentRemarks() {
        return CurrentRemarks;
    }

    public void setCurrentRemarks(String currentRemarks) {
        CurrentRemarks = currentRemarks;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public void setDoctorName(String doctorName) {
        DoctorName = doctorName;
    }

    public String getComplainStatus() {
        return ComplainStatus;
    }


    public void setComplainStatus(String complainStatus) {
        ComplainStatus = complainStatus;
    }


    public String getComplainName() {
        return ComplainName;
    }


    public void setComplainName(String complainName) {
        ComplainName = complainName;
    }


    public String getComplainNameID() {
        return ComplainNameID;
    }

    public void setComplainNameID(String complainNameID) {
        ComplainNameID = complainNameID;
    }

    public String getComplainID() {
        return ComplainID;
    }

    public void setComplainID(String complainID) {
        ComplainID = complainID;
    }

    public String getEmpid() {
        return empid;
    }

    public void setEmpid(String empid) {
        this.empid = empid;
    }
}
