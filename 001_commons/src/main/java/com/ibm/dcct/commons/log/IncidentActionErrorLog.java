/*
 * Describes one failed attempt to run an incident action: the action and its repository mapping,
 * the error code and message, when the error was reported and when it was reprocessed, and text
 * flags for the outcome and for a retry request. All fields go through plain accessors with no
 * checks.
 */
package com.ibm.dcct.commons.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IncidentActionErrorLog {
	private String incidentActionErrorId;
	private IncidentAction incidentAction;
	private RepoActionGroupMap actionGroupMap;
	private String errorCode;
    private String errorMessage;
    private Date errorReportedTs;
    private Date reProcessedTs;
    /**
     * Kept as strings, not booleans, so whatever text the caller sets is returned unchanged, with
     * no parsing.
     */
    private String success;
    private String markForReprocess;
    /**
     * Stored beside incidentAction, whose own incident id is not consulted, so the two ids can
     * differ if they are set separately.
     */
    private String incidentId;
    
	public String getIncidentActionErrorId() {
		return incidentActionErrorId;
	}
	public void setIncidentActionErrorId(String incidentActionErrorId) {
		this.incidentActionErrorId = incidentActionErrorId;
	}
	public IncidentAction getIncidentAction() {
		return incidentAction;
	}
	public void setIncidentAction(IncidentAction incidentAction) {
		this.incidentAction = incidentAction;
	}
	public RepoActionGroupMap getActionGroupMap() {
		return actionGroupMap;
	}
	public void setActionGroupMap(RepoActionGroupMap actionGroupMap) {
		this.actionGroupMap = actionGroupMap;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public Date getErrorReportedTs() {
		return errorReportedTs;
	}
	/**
	 * Returns the report time as the day, the abbreviated month, the four-digit year and the
	 * 24-hour hour and minute in the default time zone, or "" when unset.
	 */
	public String getFormattedErrorReportedTs() {
	    String result = "";
	    if (errorReportedTs != null) {
	    	SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy HH:mm");
	    	result = sdf.format(errorReportedTs);
	    }
	    return result;
	}
	public void setErrorReportedTs(Date errorReportedTs) {
		this.errorReportedTs = errorReportedTs;
	}
	public Date getReProcessedTs() {
		return reProcessedTs;
	}
	public void setReProcessedTs(Date reProcessedTs) {
		this.reProcessedTs = reProcessedTs;
	}
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getMarkForReprocess() {
		return markForReprocess;
	}
	public void setMarkForReprocess(String markForReprocess) {
		this.markForReprocess = markForReprocess;
	}
	public String getIncidentId() {
		return incidentId;
	}
	public void setIncidentId(String incidentId) {
		this.incidentId = incidentId;
	}
}
