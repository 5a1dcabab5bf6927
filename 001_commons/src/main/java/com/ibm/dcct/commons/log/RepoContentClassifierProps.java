package com.ibm.dcct.commons.log;

/**
 * One property (name and value) handed to a repository's RepoContentClassifier.
 */
public class RepoContentClassifierProps {

	/**
	 * This is a plain name and value pair. Nothing checks for null or duplicate property names.
	 */
	private String property;
	private String value;

	public String getProperty() {
		return property;
	}
	public void setProperty(String property) {
		this.property = property;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
