/*
 * An ExtractionException subtype, so handlers of ExtractionException also catch it; each
 * constructor passes its message and cause unchanged to the parent.
 */
package com.ibm.dcct.extractors.exceptions;

public class MaxExtractedFileLengthException extends ExtractionException {

	private static final long serialVersionUID = 2903928038949940166L;

	public MaxExtractedFileLengthException(Throwable t) {
		super(t);
	}

	public MaxExtractedFileLengthException(String message) {
		super(message);
	}

	public MaxExtractedFileLengthException(String message, Throwable t) {
		super(message, t);
	}

}
