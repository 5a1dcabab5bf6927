/*
 * Records one reclassification error for an incident: its code and message, when it was reported,
 * and when and by whom it was reprocessed. Every field has a plain getter and setter.
 * getFormattedErrorReportedTs also renders the reported time as text for display.
 */
package com.ibm.dcct.commons.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReclassifyErrorLog {

	private String reclassifyErrorLogId;
	private String incidentId;
	private String errorCode;
	private String errorMessage;
	private Date errorReportedTs;
	private Date reProcessedTs;
	private String reprocessedAuthor;

	public String getReclassifyErrorLogId() {
		return reclassifyErrorLogId;
	}

	public void setReclassifyErrorLogId(String reclassifyErrorLogId) {
		this.reclassifyErrorLogId = reclassifyErrorLogId;
	}

	public String getIncidentId() {
		return incidentId;
	}

	public void setIncidentId(String incidentId) {
		this.incidentId = incidentId;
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
	 * Returns an empty string when no reported time is set. Otherwise it formats with "d MMM yyyy
	 * HH:mm" in the default locale and time zone, with the day written without a leading zero. The
	 * reprocessed time has no formatted form.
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

	public String getReprocessedAuthor() {
		return reprocessedAuthor;
	}

	public void setReprocessedAuthor(String reprocessedAuthor) {
		this.reprocessedAuthor = reprocessedAuthor;
	}

}
