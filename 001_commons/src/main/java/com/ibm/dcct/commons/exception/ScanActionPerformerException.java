/*
 * Checked exception for a failed scan action, built from a message with or without an underlying
 * cause.
 */
package com.ibm.dcct.commons.exception;

public class ScanActionPerformerException extends Exception {

	private static final long serialVersionUID = 1L;

	public ScanActionPerformerException(String message, Throwable t) {
		super(message, t);
	}
	
	public ScanActionPerformerException(String message) {
		super(message);
	}
}
