/*
 * Supplies the prefix "SD" to generate, which yields identifiers of the form "SD-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ScanLogDetailIDUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "SD";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
