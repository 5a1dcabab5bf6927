package com.ibm.dcct.extractors.exceptions;

/**
 * Checked failure of any extraction step. The (Throwable) form keeps the cause's text in its own
 * message, which the factories search to choose a fallback format.
 */
public class ExtractionException extends Exception {

	/**
	 * A fixed serial number keeps serialized exceptions readable across builds.
	 */
	private static final long serialVersionUID = -3527716532283463447L;

	public ExtractionException(Throwable t) {
		// Throwable sets the message to the cause's toString, which is its class name and message.
		// The factories search that text.
		super(t);
	}

	public ExtractionException(String message) {
		super(message);
	}

	public ExtractionException(String message, Throwable t) {
		super(message, t);
	}

}
