/*
 * A checked exception that extends Exception directly, so a catch of ExtractionException does not
 * take it; the constructors forward message and cause.
 */
package com.ibm.dcct.extractors.exceptions;

public class WrongMimeTypeException extends Exception {

	private static final long serialVersionUID = -6724791301306682853L;

	public WrongMimeTypeException(Throwable t) {
		super(t);
	}

	public WrongMimeTypeException(String msg) {
		super(msg);
	}

	public WrongMimeTypeException(String msg, Throwable t) {
		super(msg, t);
	}

}
