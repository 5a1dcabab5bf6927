/*
 * Supplies the prefix "RE" to generate, which yields identifiers of the form "RE-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ReclassifyErrorLogIDUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String PREFIX = "RE";
	
	@Override
	public String getPrefix() {
		return PREFIX;
	}
}
