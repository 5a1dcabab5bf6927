/*
 * Checked exception raised when field extraction fails, carrying a message and, in one
 * constructor, the cause.
 */
package com.ibm.dcct.commons.exception;

public class FieldExtractorException extends Exception{

	private static final long serialVersionUID = 1L;

	public FieldExtractorException(String m){
		super(m);
	}
	
	public FieldExtractorException(String m, Throwable t){
		super(m, t);
	}
}
