/*
 * Describes one content classifier attached to a repository. It holds the classifier's id, name,
 * type and version, and the policy it belongs to. It also holds the implementation class names for
 * the classifier and its evidence analyzer, the values it yields when triggered or not, a float
 * order and its collection of RepoContentClassifierProps. Every member is a plain getter or setter
 * with no validation.
 */
package com.ibm.dcct.commons.log;

import java.util.Collection;

public class RepoContentClassifier {

	private String repositoryId;
	private String classifierId;
	private String classifierName;
	private String classifierType;
	private String classifierVersion;
	/**
	 * The triggered and not-triggered values are free text, not booleans; any string, null
	 * included, is kept as given.
	 */
	private String classifierTriggeredValue;
	private String classifierNotTriggeredValue;
	/**
	 * Class names are kept as Strings, and nothing here loads or checks them.
	 */
	private String evidenceAnalyzerImplClass;
	private String policyName;
	private String policyDisplayName;
	private String classifierImplClass;
	/**
	 * A float order can place an entry between two others, such as 1.5 between 1 and 2, without
	 * renumbering; it is 0 when never set.
	 */
	private float classifierOrder;
	private Collection<RepoContentClassifierProps> contentClassifiersProps;

	public String getRepositoryId() {
		return repositoryId;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

	public String getClassifierId() {
		return classifierId;
	}

	public void setClassifierId(String classifierId) {
		this.classifierId = classifierId;
	}

	public String getClassifierName() {
		return classifierName;
	}

	public void setClassifierName(String classifierName) {
		this.classifierName = classifierName;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getPolicyDisplayName() {
		return policyDisplayName;
	}

	public void setPolicyDisplayName(String policyDisplayName) {
		this.policyDisplayName = policyDisplayName;
	}

	public String getClassifierImplClass() {
		return classifierImplClass;
	}

	public void setClassifierImplClass(String classifierImplClass) {
		this.classifierImplClass = classifierImplClass;
	}

	public float getClassifierOrder() {
		return classifierOrder;
	}

	public void setClassifierOrder(float classifierOrder) {
		this.classifierOrder = classifierOrder;
	}

	public Collection<RepoContentClassifierProps> getContentClassifiersProps() {
		return contentClassifiersProps;
	}

	/**
	 * Stores the caller's collection by reference, with no copy and no null check.
	 */
	public void setContentClassifiersProps(
			Collection<RepoContentClassifierProps> contentClassifiersProps) {
		this.contentClassifiersProps = contentClassifiersProps;
	}

	public String getClassifierType() {
		return classifierType;
	}

	public void setClassifierType(String classifierType) {
		this.classifierType = classifierType;
	}

	public String getClassifierVersion() {
		return classifierVersion;
	}

	public void setClassifierVersion(String classifierVersion) {
		this.classifierVersion = classifierVersion;
	}

	public String getClassifierTriggeredValue() {
		return classifierTriggeredValue;
	}

	public void setClassifierTriggeredValue(String classifierTriggeredValue) {
		this.classifierTriggeredValue = classifierTriggeredValue;
	}

	public String getClassifierNotTriggeredValue() {
		return classifierNotTriggeredValue;
	}

	public void setClassifierNotTriggeredValue(String classifierNotTriggeredValue) {
		this.classifierNotTriggeredValue = classifierNotTriggeredValue;
	}

	public String getEvidenceAnalyzerImplClass() {
		return evidenceAnalyzerImplClass;
	}

	public void setEvidenceAnalyzerImplClass(String evidenceAnalyzerImplClass) {
		this.evidenceAnalyzerImplClass = evidenceAnalyzerImplClass;
	}

}
