/*
 * Holds one piece of evidence as a plain mutable bean: the matched text, where it was found, a
 * feature label, a confidence level and the rule that fired, plus an active flag that starts true.
 * Each field is set and read through its own getter and setter, and toString joins most of them
 * into one comma-separated line.
 */
package com.ibm.dcct.commons.data.collaborationplatform;

import org.apache.commons.lang.StringUtils;

public class CPEvidence {

	private static final long serialVersionUID = 1L;
	// An evidence recorded by a rule
	private String contextualText = null;
	private String contextualLocation = null;
	private String featureLabel = null;
	/**
	 * Boxed so that an unset level stays null rather than becoming 0.0.
	 */
	private Double confidenceLevel = null;
	private String location = null;
	private String resourceNameLocation = null;
	private String ruleTriggered;

	// Denotes whether the evidence is active or not.
	private boolean active = true;

	private String specialLocation;
	
	public String getSpecialLocation() {
		return specialLocation;
	}
	
	public void setSpecialLocation(String specialLocation) {
		this.specialLocation = specialLocation;
	}
	
	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setContextualText(String contextualText) { 
		this.contextualText = contextualText;
	}

	public String getContextualText() {
		return contextualText;
	}

	public void setContextualLocation(String contextualLocation) {
		this.contextualLocation = contextualLocation;
	}

	public String getContextualLocation() {
		return contextualLocation;
	}

	public void setFeatureLabel(String featureLabel) {
		this.featureLabel = featureLabel;
	}

	public String getFeatureLabel() {
		return featureLabel;
	}

	public void setConfidenceLevel(Double confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public Double getConfidenceLevel() {
		return confidenceLevel;
	}

	/**
	 * The first four values are always printed, and a null one shows as the text null. The
	 * resource name location and the rule are added only when non-null and non-empty. For example,
	 * text abc, location p1, label L, level 0.9 and no rule give abc, p1, L, 0.9. The location,
	 * special location and active flag never appear in the output.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(contextualText).append(", ").append(contextualLocation).append(", ").append(featureLabel).append(", ").append(confidenceLevel);
		if (StringUtils.isNotEmpty(resourceNameLocation)) {
			sb.append(", ").append(resourceNameLocation);
		}
		if (StringUtils.isNotEmpty(ruleTriggered)) {
			sb.append(", ").append(ruleTriggered);
		}
		return sb.toString();
		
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
