/*
 * Pairs an error message with the identifier of the data it concerns, and is tied to a
 * ClassifierLog through logId. The no-argument constructor leaves every field null so the setters
 * can fill them. The two-argument constructor sets the identifier and message but still leaves
 * logId unset.
 */
package com.ibm.dcct.commons.log;

public class ClassifierLogError {
	private String logId;
	private String dataIdentifier;
	private String errorMessage;
	
	public ClassifierLogError(){
		
	}
	public ClassifierLogError(String dataIdentifier, String errorMessage){
		this.dataIdentifier = dataIdentifier;
		this.errorMessage = errorMessage;
	}

	public String getLogId() {
		return logId;
	}
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public String getDataIdentifier() {
		return dataIdentifier;
	}
	public void setDataIdentifier(String dataIdentifier) {
		this.dataIdentifier = dataIdentifier;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
}
