/*
 * Records how, and at what level, someone was notified about one incident, along with the text
 * that was sent; it links to the incident by id.
 */
package com.ibm.dcct.commons.log;

/**
 * Represents a notification for an incident.
 *
 */
public class Notification {
    private String notificationId;
    private String incidentId;
    /**
     * Plain strings: nothing here checks them against the NotificationMethod or NotificationLevel
     * enums below, so any text is stored exactly as given.
     */
    private String notificationMethod;
    private String notificationLevel;
    private String textUsedForNotification;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public String getNotificationMethod() {
        return notificationMethod;
    }

    public void setNotificationMethod(String notificationMethod) {
        this.notificationMethod = notificationMethod;
    }

    public String getNotificationLevel() {
        return notificationLevel;
    }

    public void setNotificationLevel(String notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public String getTextUsedForNotification() {
        return textUsedForNotification;
    }

    public void setTextUsedForNotification(String textUsedForNotification) {
        this.textUsedForNotification = textUsedForNotification;
    }

    public enum NotificationMethod {EMAIL, SMS }

    /**
     * Constants only, with no fields or methods; their declared order is their ordinal order.
     */
    public enum NotificationLevel {
        FIRST, SECOND, ESCALATION, ADMIN, LAST,	DID_NOTHING, INSUFF_ACTION_TAKEN, CHANGE_PUBLIC, CHANGE_PRIVATE
    }

}
