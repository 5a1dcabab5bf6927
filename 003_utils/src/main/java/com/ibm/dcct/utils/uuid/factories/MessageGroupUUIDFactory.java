/*
 * Supplies the prefix "GN" to generate, which yields identifiers of the form "GN-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class MessageGroupUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String PREFIX = "GN";
	
	@Override
	public String getPrefix() {
		return PREFIX;
	}
}
