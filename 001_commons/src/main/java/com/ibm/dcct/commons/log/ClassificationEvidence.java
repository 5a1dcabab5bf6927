/*
 * Plain mutable bean for one evidence entry. It holds the evidence text, several location strings
 * and the rule that fired, and is tied to a log through logId. Each field has its own getter and
 * setter, and no value is checked.
 */
package com.ibm.dcct.commons.log;

public class ClassificationEvidence {

	private String classificationEvidenceId;
	/**
	 * Links this entry to the ClassifierLog whose logId matches. It is never filled in here, so
	 * whoever creates the entry must set it.
	 */
	private String logId;
	private String evidence;
	private String evidenceLocation;
	private String activeLocation;
	/**
	 * ClassifierLog.getEvidenceFileNames reads this field to build its list of distinct names, so
	 * entries that share a value count once there.
	 */
	private String resourceNameLocation;
	private String ruleTriggered;
	private String specialLocation;
	
	public String getClassificationEvidenceId() {
		return classificationEvidenceId;
	}
	public void setClassificationEvidenceId(String classificationEvidenceId) {
		this.classificationEvidenceId = classificationEvidenceId;
	}
	public String getSpecialLocation() {
		return specialLocation;
	}
	
	public void setSpecialLocation(String specialLocation) {
		this.specialLocation = specialLocation;
	}
	
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public String getLogId() {
		return logId;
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
