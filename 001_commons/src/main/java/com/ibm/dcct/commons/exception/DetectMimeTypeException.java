/*
 * Checked exception for a failed MIME type detection, built from a message and, optionally, an
 * underlying cause.
 */
package com.ibm.dcct.commons.exception;

public class DetectMimeTypeException extends Exception {
	
	
	private static final long serialVersionUID = 8863815749223317714L;

	public DetectMimeTypeException(String m) {
		super(m);
	}
	
	public DetectMimeTypeException(String m, Throwable t) {
		super(m, t);
	}

}
