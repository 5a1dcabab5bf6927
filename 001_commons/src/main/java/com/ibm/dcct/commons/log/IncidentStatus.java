package com.ibm.dcct.commons.log;

import java.util.Date;

/**
 * One row of an incident's status history. The status is kept as a String, and the enum only
 * supplies the expected values.
 */
public class IncidentStatus {

	/**
	 * These constants only give the expected names. setStatus takes any String, so compare a
	 * stored status with a constant's toString().
	 */
	public enum STATUS {PENDING_USER, CLOSED};

	private String incidentStatusId;
	private Incident incident;
	/**
	 * Holds a name such as "CLOSED". Nothing checks it against STATUS, and it may be null.
	 */
	private String status;
	private Date createdAt;
	private String comment;

	public IncidentStatus() {
	}

	public String getIncidentStatusId() {
		return incidentStatusId;
	}
	public void setIncidentStatusId(String incidentStatusId) {
		this.incidentStatusId = incidentStatusId;
	}
	public Incident getIncident() {
		return incident;
	}
	public void setIncident(Incident incident) {
		this.incident = incident;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Date getCreatedAt() {
		return createdAt;
	}
	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
}
