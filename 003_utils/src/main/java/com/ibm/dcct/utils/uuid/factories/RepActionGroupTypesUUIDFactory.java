/*
 * Supplies the prefix "GT" to generate, which yields identifiers of the form "GT-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class RepActionGroupTypesUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "GT";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
