/*
 * Holds the notification email settings for a repository, a subject and a reference. They are
 * keyed by an action group map id and a repository id, with plain getters and setters and no
 * checks on any value.
 */
package com.ibm.dcct.commons.log;

public class RepNotificationConfig {

	/**
	 * Same name and type as the actionGroupMapId fields of NotificationError and
	 * RepoActionGroupMap.
	 */
	private String actionGroupMapId;
	private String repositoryId;
	private String notificationEmailSubject;
	private String notificationEmailReference;

	public String getNotificationEmailSubject() {
		return notificationEmailSubject;
	}

	public void setNotificationEmailSubject(String notificationEmailSubject) {
		this.notificationEmailSubject = notificationEmailSubject;
	}

	public String getNotificationEmailReference() {
		return notificationEmailReference;
	}

	public void setNotificationEmailReference(
			String notificationEmailReference) {
		this.notificationEmailReference = notificationEmailReference;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

	public String getRepositoryId() {
		return repositoryId;
	}

	public String getActionGroupMapId() {
		return actionGroupMapId;
	}

	public void setActionGroupMapId(String actionGroupMapId) {
		this.actionGroupMapId = actionGroupMapId;
	}

	
}
