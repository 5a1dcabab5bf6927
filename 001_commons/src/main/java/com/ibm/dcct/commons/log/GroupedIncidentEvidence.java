/*
 * Describes one evidence entry of an incident grouped by file path, as returned by
 * ClassifierLogger.getGroupedIncidentEvidenceFor. Setting the evidence location also sets a
 * friendly label looked up in Location.LocationMap; all other fields are independent strings.
 */
package com.ibm.dcct.commons.log;

public class GroupedIncidentEvidence {
	private String evidence;
	private String evidenceLocation;
	private String friendlyEvidenceLocation;
	private String activeLocation;
	private String occurences;
	private String resourceNameLocation;
	private String ruleTriggered;
	
	
	public GroupedIncidentEvidence(){
	}


	public String getEvidence() {
		return evidence;
	}


	public void setEvidence(String evidence) {
		this.evidence = evidence;
	}


	public String getEvidenceLocation() {
		return evidenceLocation;
	}


	public void setEvidenceLocation(String evidenceLocation) {
		this.evidenceLocation = evidenceLocation;
		// The friendly label has no setter of its own, so it changes only here and always follows
		// the latest location passed in.
		this.friendlyEvidenceLocation = Location.LocationMap.get(evidenceLocation);
	}
	
	public String getFriendlyEvidenceLocation(){
		return this.friendlyEvidenceLocation;
	}

	public String getActiveLocation() {
		return activeLocation;
	}


	public void setActiveLocation(String activeLocation) {
		this.activeLocation = activeLocation;
	}


	public String getOccurences() {
		return occurences;
	}


	/**
	 * Stores the occurrence count read back by getOccurences, kept as a string.
	 */
	public void setCount(String occurences) {
		this.occurences = occurences;
	}


	public String getResourceNameLocation() {
		return resourceNameLocation;
	}


	public void setResourceNameLocation(String resourceNameLocation) {
		this.resourceNameLocation = resourceNameLocation;
	}


	public String getRuleTriggered() {
		return ruleTriggered;
	}


	public void setRuleTriggered(String ruleTriggered) {
		this.ruleTriggered = ruleTriggered;
	}
	
	

}
