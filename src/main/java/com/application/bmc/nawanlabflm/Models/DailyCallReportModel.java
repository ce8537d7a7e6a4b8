/*
 * Carries one call-report row as text values: call and range status, four JV manager slots,
 * latitude and longitude, ids and names, class and speciality, three product slots, visit details,
 * brick, address and comment. It has no declared constructor, so it is made with the default one
 * and filled by setters, and every field is null until its setter runs. Fields are
 * package-private, so classes in this package can also read and write them without the accessors.
 */
package com.application.bmc.nawanlabflm.Models;

public class DailyCallReportModel {

    String CallStatus;
    String RangeStatus;
    /**
     * The four JVManager fields are independent slots; nothing here orders them or requires an
     * earlier one to be filled before a later one.
     */
    String JVManager1;
    String JVManager2;
    String JVManager3;
    String JVManager4;
    /**
     * Latitude and Longitude are stored as Strings, so a caller that needs numeric coordinates
     * must parse them itself and handle null or malformed text.
     */
    String Latitude;
    String Longitude;
    String SalesCallId;
    String empName;
    String level6Name;
    String docName;
    String docClass;
    String speciality;
    /**
     * The three product fields are separate slots with no shared list, so a fourth value has no
     * place to go unless a field and its accessors are added.
     */
    String prod1;
    String prod2;
    String prod3;
    String jointVisit;
    String visitShift;
    String visitDate;

    public String getCallStatus() {
        return CallStatus;
    }

    public void setCallStatus(String callStatus) {
        CallStatus = callStatus;
    }

    public String getRangeStatus() {
        return RangeStatus;
    }

    public void setRangeStatus(String rangeStatus) {
        RangeStatus = rangeStatus;
    }

    public String getJVManager1() {
        return JVManager1;
    }

    public void setJVManager1(String JVManager1) {
        this.JVManager1 = JVManager1;
    }

    public String getJVManager2() {
        return JVManager2;
    }

    public void setJVManager2(String JVManager2) {
        this.JVManager2 = JVManager2;
    }

    public String getJVManager3() {
        return JVManager3;
    }

    public void setJVManager3(String JVManager3) {
        this.JVManager3 = JVManager3;
    }

    public String getJVManager4() {
        return JVManager4;
    }

    public void setJVManager4(String JVManager4) {
        this.JVManager4 = JVManager4;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getSalesCallId() {
        return SalesCallId;
    }

    public void setSalesCallId(String salesCallId) {
        SalesCallId = salesCallId;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getLevel6Name() {
        return level6Name;
    }

    public void setLevel6Name(String level6Name) {
        this.level6Name = level6Name;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocClass() {
        return docClass;
    }

    public void setDocClass(String docClass) {
        this.docClass = docClass;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getProd1() {
        return prod1;
    }

    public void setProd1(String prod1) {
        this.prod1 = prod1;
    }

    public String getProd2() {
        return prod2;
    }

    public void setProd2(String prod2) {
        this.prod2 = prod2;
    }

    public String getProd3() {
        return prod3;
    }

    public void setProd3(String prod3) {
        this.prod3 = prod3;
    }

    public String getJointVisit() {
        return jointVisit;
    }

    public void setJointVisit(String jointVisit) {
        this.jointVisit = jointVisit;
    }

    public String getVisitShift() {
        return visitShift;
    }

    public void setVisitShift(String visitShift) {
        this.visitShift = visitShift;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    /**
     * These three fields are declared after the accessors above, which makes no difference in
     * Java; like the rest, they start null and are set only through the setters below.
     */
    String docBrick;
    String address;
    String callComment;


    public String getDocBrick() {
        return docBrick;
    }

    public void setDocBrick(String docBrick) {
        this.docBrick = docBrick;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCallComment() {
        return callComment;
    }

    public void setCallComment(String callComment) {
        this.callComment = callComment;
    }
}
