/*
 * Carries a plain message plus an ERROR_TYPE naming the stage that failed, which is GENERIC unless
 * a typed constructor sets it. The typed constructors put the type and a colon in front of the
 * superclass message, yet getMessage and toString return only the plain message.
 */
package com.ibm.dcct.commons.exception;

/**
 * Exception thrown when processors are not executed correctly.
 *
 */
public class ProcessorExecutionException extends Exception {

	private static final long serialVersionUID = 1L;
	
	public static enum ERROR_TYPE {
		GENERIC,
		REPOSITORY_PROFILE_LOADING,
		PRE_FETCH_PROCESSOR,
 		FILTERED_FILES_PROCESSOR,
		POST_CLASSIFICATION_PROCESSOR,
 		 
		
	}

	private String message = null;
	
	private ERROR_TYPE errorCode = ERROR_TYPE.GENERIC; 

	public ProcessorExecutionException(String message){
		super(message);
		  this.message = message;
	}
	
	public ProcessorExecutionException(String message, Throwable t){
		super(message, t);
		  this.message = message;
	}
	
	public ProcessorExecutionException(String message, ERROR_TYPE errorType){
		// For example, type PRE_FETCH_PROCESSOR and message boom give the superclass message
		// PRE_FETCH_PROCESSOR:boom, while getMessage still returns boom.
		super(errorType + ":" + message);
		  this.message = message;
		  setErrorType(errorType);
	}
	
	public ProcessorExecutionException(String message, ERROR_TYPE errorType, Throwable t){
		super(errorType + ":" + message, t);
		  this.message = message;
		  setErrorType(errorType);
	}

	public String getMessage(){
		 return message;
	}
	
	public String toString(){
		return getMessage();
	}

	public void setErrorType(ERROR_TYPE errorCode) {
		this.errorCode = errorCode;
	}

	public ERROR_TYPE getErrorType() {
		return errorCode;
	}
}
