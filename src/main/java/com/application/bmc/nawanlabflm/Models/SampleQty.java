/*
 * Public fields are set once by the constructor and read directly, with no getters or checks. The
 * quantities issueQty, opening and balance are strings, so any arithmetic on them must parse them
 * first.
 */
package com.application.bmc.nawanlabflm.Models;

/**
 * One product's sample quantities for a month, as stored in the SGQuantityHistory table.
 */
public class SampleQty {
    public int id;
    public String productId;
    public String productName;
    public String issueQty;
    public String opening;
    public String balance;
    public String type;
    public String date;
    public String empid;
    public String system;

    public SampleQty(int id, String productId, String productName, String issueQty, String opening,
                     String balance, String type, String date, String empid, String system) {
        this.id = id;
        this.productId = productId;
        this.productName = productName;
        this.issueQty = issueQty;
        this.opening = opening;
        this.balance = balance;
        this.type = type;
        this.date = date;
        this.empid = empid;
        this.system = system;
    }
}
