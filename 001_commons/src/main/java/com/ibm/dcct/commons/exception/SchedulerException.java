/*
 * Checked scheduler exception that always wraps a cause with its message.
 */
package com.ibm.dcct.commons.exception;

public class SchedulerException extends Exception{

	private static final long serialVersionUID = 1L;

	public SchedulerException(String message, Throwable t) {
		super(message, t);
	}

}
