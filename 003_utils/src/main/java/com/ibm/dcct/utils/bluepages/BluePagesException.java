package com.ibm.dcct.utils.bluepages;

/**
 * Signifies an exception while fetching information 
 * 		from bluepages or utilizing bluepages data
 *
 */
public class BluePagesException extends Exception {

	public BluePagesException(String m) {
		super(m);
	}

	/**
	 * Keeps the underlying failure as the cause so its stack trace survives the wrap.
	 */
	public BluePagesException(String m, Throwable t) {
		super(m,t);
	}
}
