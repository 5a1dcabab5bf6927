/*
 * Holds one error record tied to a notification, with its message, group name, incident id and
 * timestamp, as plain getters and setters. The resend flag is stored as a String but is also
 * exposed through the ResendFlagValues enum, so the String and enum accessors read and write the
 * same field. getFormattedErrorTs turns the timestamp into display text.
 */
package com.ibm.dcct.commons.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationError {

	public enum ResendFlagValues {
		YES, NO;
	}
	
	private String notificationErrorId;
	private String notificationId;
	private String errorMessage;
	private String actionGroupMapId;
	private String resendFlag;
	private String groupName;
	private Date errorTs;
	private String incidentId;
	
	/**
	 * Parses the stored String with Enum.valueOf, so it must be exactly "YES" or "NO"; any other
	 * text throws IllegalArgumentException, and an unset flag throws NullPointerException.
	 */
	public ResendFlagValues getResendFlagEnum() {
		return ResendFlagValues.valueOf(resendFlag);
	}
	
	@Deprecated
	public String getResendFlag() {
		return resendFlag;
	}

	
	@Deprecated
	public void setResendFlag(String resendFlag) {
		this.resendFlag = resendFlag;
	}
	
	/**
	 * Stores the enum's name, so YES becomes "YES" and getResendFlagEnum can parse it back; a null
	 * argument throws NullPointerException.
	 */
	public void setResendFlag(ResendFlagValues resendFlag) {
		this.resendFlag = resendFlag.toString();
	}
	
	public String getNotificationErrorId() {
		return notificationErrorId;
	}
	public void setNotificationErrorId(String notificationErrorId) {
		this.notificationErrorId = notificationErrorId;
	}
	public String getNotificationId() {
		return notificationId;
	}
	public void setNotificationId(String notificationId) {
		this.notificationId = notificationId;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getActionGroupMapId() {
		return actionGroupMapId;
	}
	public void setActionGroupMapId(String actionGroupMapId) {
		this.actionGroupMapId = actionGroupMapId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public Date getErrorTs() {
		return errorTs;
	}
	/**
	 * Returns an empty string when no timestamp is set. Otherwise it uses the pattern "d MMM yyyy
	 * HH:mm", which gives the day without a leading zero, the abbreviated month name in the
	 * default locale, a four-digit year and 24-hour time. A new SimpleDateFormat is built on each
	 * call, so callers share no formatter state.
	 */
	public String getFormattedErrorTs() {
		
		String result = "";
		
		if (errorTs != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm");
			result = sdf.format(errorTs);
		}
		return result;
	}
	public void setErrorTs(Date errorTs) {
		this.errorTs = errorTs;
	}
	public String getIncidentId() {
		return incidentId;
	}
	public void setIncidentId(String incidentId) {
		this.incidentId = incidentId;
	}
}
