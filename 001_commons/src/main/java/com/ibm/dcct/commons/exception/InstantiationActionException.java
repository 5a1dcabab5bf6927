/*
 * Checked exception that always wraps a cause together with its message.
 */
package com.ibm.dcct.commons.exception;

public class InstantiationActionException extends Exception {

	private static final long serialVersionUID = 1L;

	public InstantiationActionException(String message, Throwable t) {
		super(message, t);
	}
	
}
