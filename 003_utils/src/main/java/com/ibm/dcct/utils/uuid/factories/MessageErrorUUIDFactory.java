/*
 * Supplies the prefix "NE" to generate, which yields identifiers of the form "NE-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class MessageErrorUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String PREFIX = "NE";
	
	@Override
	public String getPrefix() {
		return PREFIX;
	}
}
