/*
 * Built once through the constructor with all nine values. Getters expose only the title,
 * description, date, type and ack status, so id, salescallid, ackrequired and notificationID can
 * be read only through the fields, from the same package.
 */
package com.application.bmc.nawanlabflm.Models;

/**
 * One stored push message, in the column order Database.getNotificationData reads: id, Title,
 * Description, Date, Type, salescallid, accRequest, accStatus, notificationID.
 */
public class NotificationModel {
    String id;
    String Title;
    String Description;
    String Date;
    String Type;
    String salescallid;
    String ackrequired;
    String ackstatus;
    String notificationID;

    /**
     * The seventh and eighth arguments fill ackrequired and ackstatus, which the class comment
     * lists as accRequest and accStatus. Every value is kept as given, including null.
     */
    public NotificationModel(String id, String Title, String Description, String Date, String Type,
                             String salescallid, String ackrequired, String ackstatus, String notificationID) {
        this.id = id;
        this.Title = Title;
        this.Description = Description;
        this.Date = Date;
        this.Type = Type;
        this.salescallid = salescallid;
        this.ackrequired = ackrequired;
        this.ackstatus = ackstatus;
        this.notificationID = notificationID;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getDate() {
        return Date;
    }

    public String getType() {
        return Type;
    }

    public String getAckstatus() {
        return ackstatus;
    }
}
