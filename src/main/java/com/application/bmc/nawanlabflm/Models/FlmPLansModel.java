/*
 * Holds one plan row, filled once through the constructor in the field order below and read back
 * only through getters. No setter exists, so changing a value means building a new object. Counts
 * and dates are kept as text and returned exactly as given.
 */
package com.application.bmc.nawanlabflm.Models;

/**
 * One employee's monthly plan as GetAllEmpPlansByManagerID lists it.
 */
public class FlmPLansModel {
    String PlanId;
    String EmployeeId;
    String EmployeeName;
    String Status;
    String Territory;
    String CreateDate;
    String Month;
    /**
     * TotalDoctor, PlannedDoctors and PlansCount are counts stored as strings. A screen that
     * compares or sums them must parse each one and handle an empty value itself.
     */
    String TotalDoctor;
    String PlannedDoctors;
    String PlansCount;

    /**
     * All ten parameters are positional strings, so swapping two of them still compiles; call
     * sites must keep this exact order.
     */
    public FlmPLansModel(String PlanId, String EmployeeId, String EmployeeName, String Status, String Territory,
                         String CreateDate, String Month, String TotalDoctor, String PlannedDoctors, String PlansCount) {
        this.PlanId = PlanId;
        this.EmployeeId = EmployeeId;
        this.EmployeeName = EmployeeName;
        this.Status = Status;
        this.Territory = Territory;
        this.CreateDate = CreateDate;
        this.Month = Month;
        this.TotalDoctor = TotalDoctor;
        this.PlannedDoctors = PlannedDoctors;
        this.PlansCount = PlansCount;
    }

    public String getPlanId() {
        return PlanId;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public String getStatus() {
        return Status;
    }

    public String getTerritory() {
        return Territory;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getMonth() {
        return Month;
    }

    public String getTotalDoctor() {
        return TotalDoctor;
    }

    public String getPlannedDoctors() {
        return PlannedDoctors;
    }

    public String getPlansCount() {
        return PlansCount;
    }
}
