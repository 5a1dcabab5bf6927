/*
 * Signals a failed classification, keeping a short and a detailed message apart and tagging the
 * failure with a CODE value. The text callers see is always the two parts joined by one space,
 * read fresh from the fields, so the setters change what getMessage and toString return.
 */
package com.ibm.dcct.commons.exception;

public class ClassificationException extends Exception {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Categories a caller can branch on. A new exception carries ERROR unless the third
	 * constructor or setErrorCode sets another one.
	 */
	public static enum CODE {
		ERROR,
		AUTHENTICATION_ERROR,
		FILENOTFOUND,
		DOWNLOAD_TIMEOUT,
		DOWNLOAD_ERROR,
		CLASSIFICATION_TIMEOUT,
		NO_TEXT_CONTENT_FOUND
	}; 
		
	private  String simpleMessage = null;
	private  String detailedMessage = null;
	private CODE errorCode = CODE.ERROR; 

	public ClassificationException(String simpleMessage, String detailedMessage){
		  // A null part is printed as the word null, so a null simple message with detail x gives
		  // null x.
		  super(simpleMessage + " " + detailedMessage);
		  this.simpleMessage = simpleMessage;
		  this.detailedMessage = detailedMessage;
	}
	
	public ClassificationException(String simpleMessage, String detailedMessage, Throwable t) {
		  super(simpleMessage + " " + detailedMessage, t);
		  this.simpleMessage = simpleMessage;
		  this.detailedMessage = detailedMessage;
	}
	
	public ClassificationException(String simpleMessage, String detailedMessage, CODE code){
		  this(simpleMessage, detailedMessage);
		  setErrorCode(code);
	}

	/**
	 * Overrides the text passed to super, so later setSimpleMessage or setDetailedMessage calls
	 * show up here.
	 */
	public String getMessage(){
		 return simpleMessage + " " + detailedMessage;
	}
	public String getSimpleMessage() {
		return simpleMessage;
	}
	
	public void setSimpleMessage(String simpleMessage) {
		this.simpleMessage = simpleMessage;
	}
	
	public String getDetailedMessage() {
		return detailedMessage;
	}
	
	public void setDetailedMessage(String detailedMessage) {
		this.detailedMessage = detailedMessage;
	}
	
	public String toString(){
		return getMessage();	}

	public void setErrorCode(CODE errorCode) {
		this.errorCode = errorCode;
	}

	public CODE getErrorCode() {
		return errorCode;
	}
}
