/*
 * Holds one piece of evidence for an incident: the matched text, where in the document it was
 * found, whether that location is active, and which rule matched. It points back to its incident
 * by id only, and every field is a plain string property.
 */
package com.ibm.dcct.commons.log;

/**
 * This class represents a violation on a document.
 */
public class IncidentEvidence {

	private String incidentEvidenceId;
    private String incidentId;
    private String evidence;
    private String evidenceLocation;
    /**
     * Starts as the string "true", so evidence built without calling setActiveLocation reads as
     * active; the value is free text and is not checked.
     */
    private String activeLocation = "true";
    private String resourceNameLocation;
    private String ruleTriggered;
    
    private String specialLocation;
    public String getIncidentEvidenceId() {
		return incidentEvidenceId;
	}
	public void setIncidentEvidenceId(String incidentEvidenceId) {
		this.incidentEvidenceId = incidentEvidenceId;
	}
	public String getSpecialLocation() {
		return specialLocation;
	}
	public void setSpecialLocation(String specialLocation) {
		this.specialLocation = specialLocation;
	}
	/**
	 * Only the id is kept, not the Incident object, so nothing here checks that such an incident
	 * exists.
	 */
	public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }
    public String getIncidentId() {
        return incidentId;
    }
    public void setEvidence(String evidence) {
        this.evidence = evidence;
    }
    public String getEvidence() {
        return evidence;
    }
    
    public String getEvidenceLocation() {
		return evidenceLocation;
	}
	public void setEvidenceLocation(String evidenceLocation) {
		this.evidenceLocation = evidenceLocation;
	}
	
	public String getActiveLocation() {
		return activeLocation;
	}
	public void setActiveLocation(String activeLocation) {
		this.activeLocation = activeLocation;
	}
     
    public void setResourceNameLocation(String resourceNameLocation) {
        this.resourceNameLocation = resourceNameLocation;
    }

    public String getResourceNameLocation() {
        return resourceNameLocation;
    }

    public String getRuleTriggered() {
        return ruleTriggered;
    }

    public void setRuleTriggered(String ruleTriggered) {
        this.ruleTriggered = ruleTriggered;
    }

}
