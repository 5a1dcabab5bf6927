/*
 * Pairs a notification group id with a notification id; the no-argument constructor leaves both
 * null until the setters run.
 */
package com.ibm.dcct.commons.log;

public class NotificationGroup {

	/**
	 * Takes the group id first and the notification id second.
	 */
	public NotificationGroup(String notificationGroupId, String notificationId) {
		this.notificationGroupId = notificationGroupId;
		this.notificationId = notificationId;
	}

	public NotificationGroup() {

	}

	private String notificationGroupId;
	private String notificationId;

	public String getNotificationGroupId() {
		return notificationGroupId;
	}

	public void setNotificationGroupId(String notificationGroupId) {
		this.notificationGroupId = notificationGroupId;
	}

	public String getNotificationId() {
		return notificationId;
	}

	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}
}
