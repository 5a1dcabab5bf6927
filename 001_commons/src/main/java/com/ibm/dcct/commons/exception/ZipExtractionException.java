/*
 * Checked exception for a failed zip extraction, carrying a message and, optionally, the cause.
 */
package com.ibm.dcct.commons.exception;

public class ZipExtractionException extends Exception {
	
	private static final long serialVersionUID = -6750052440069088116L;

	public ZipExtractionException(String m) {
		super(m);
	}
	
	public ZipExtractionException(String m, Throwable t) {
		super(m, t);
	}
}
