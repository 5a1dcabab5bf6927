/*
 * Data holder for one violation tied to an incident: resource location, violation type, status,
 * owners, evidence file names and a due date. Besides plain accessors it derives three display
 * values: the due date formatted as day, short month and year, the time left until it as days,
 * hours and minutes or "Expired!", and whether the incident is pending a user action.
 */
package com.ibm.dcct.commons.data;

import com.ibm.dcct.commons.log.IncidentStatus;
import com.ibm.dcct.commons.log.OwnerID;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Violation {

	private String groupName;
    private String resourceUri;
    private String resourceName;
    private String resourceContainerLocation;
    private String violationtype;
    private String incidentId;
    private String status;
    private Date createdAt;
    private String comment;
    private String actionGroupMapId;
    private String actionJustification;
    private Date dueDate;
    private List<OwnerID> owners;
    private List<String> evidenceFileNames;
    /**
     * Boxed, so it is null until set rather than 0.
     */
    private Integer numberOfSpecialLocationEvidences;

	public Violation() {
		super();

	}

	
	public String getGroupName() {
		return groupName;
	}
	
	public List<OwnerID> getOwners() {
		return owners;
	}

	public void setOwners(List<OwnerID> owners) {
		this.owners = owners;
	}


	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}


	public String getResourceUri() {
		return resourceUri;
	}


	public void setResourceUri(String resourceUri) {
		this.resourceUri = resourceUri;
	}


	public String getResourceName() {
		return resourceName;
	}


	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}


	public String getResourceContainerLocation() {
		return resourceContainerLocation;
	}


	public void setResourceContainerLocation(String resourceContainerLocation) {
		this.resourceContainerLocation = resourceContainerLocation;
	}


	public String getViolationtype() {
		return violationtype;
	}


	public void setViolationtype(String violationtype) {
		this.violationtype = violationtype;
	}


	public String getIncidentId() {
		return incidentId;
	}


	public void setIncidentId(String incidentId) {
		this.incidentId = incidentId;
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


	public String getActionJustification() {
		return actionJustification;
	}


	public void setActionJustification(String actionJustification) {
		this.actionJustification = actionJustification;
	}


	public Date getDueDate() {
		return dueDate;
	}
	
	
	public List<String> getEvidenceFileNames() {
		return evidenceFileNames;
	}


	public void setEvidenceFileNames(List<String> evidenceFileNames) {
		this.evidenceFileNames = evidenceFileNames;
	}


	public Integer getNumberOfSpecialLocationEvidences() {
		return numberOfSpecialLocationEvidences;
	}


	public void setNumberOfSpecialLocationEvidences(
			Integer numberOfSpecialLocationEvidences) {
		this.numberOfSpecialLocationEvidences = numberOfSpecialLocationEvidences;
	}


	public String getFormattedDueDate() {
		// Empty string rather than null when no due date is set.
		String result = "";
		if (dueDate != null) {
			// Built per call in the default locale and time zone, so the month abbreviation
			// follows the JVM locale.
			SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
			result = sdf.format(dueDate);
		}

		return result;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}


	public String getDaysLeftToDueDate() {

		String result = "";
		if (getDueDate() != null) {
			Date today = new Date();
			// Example: 95,400,000 ms left gives 1 day (86,400,000 ms), the remainder 9,000,000
			// gives 2 hours, and the remainder 1,800,000 gives 30 minutes, so the text is "1 day,
			// 2h30m left.".
			Long milisLeft = getDueDate().getTime() - today.getTime();
			Long daysLeft = milisLeft / (1000 * 60 * 60 * 24);
			Long hoursLeft = (milisLeft % (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			Long minutesLeft = ((milisLeft % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60))
					/ (1000 * 60);

			// Any negative difference, even one millisecond, gives "Expired!", while a due date
			// under a minute ahead still gives "0 days, 0h0m left.".
			if (milisLeft < 0) {
				result = "Expired!";
			} else {
				// Singular "day" only when exactly one day remains.
				result = daysLeft.toString() + (daysLeft == 1 ? " day, " : " days, ")
						+ hoursLeft + "h" + minutesLeft + "m" + " left.";

			}
		}
		return result;
	}


	public boolean isUserPendingAction() {
		boolean result = false;
		// The status string must equal the enum constant's toString; a null status gives false,
		// and a non-null actionGroupMapId gives false even when the status matches.
		if (IncidentStatus.STATUS.PENDING_USER.toString().equals(status)
				&& actionGroupMapId == null)
			result = true;
		return result;

	}

	

}
