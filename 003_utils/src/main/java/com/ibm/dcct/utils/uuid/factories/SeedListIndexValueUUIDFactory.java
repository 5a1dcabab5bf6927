/*
 * Supplies the prefix "IV" to generate, which yields identifiers of the form "IV-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class SeedListIndexValueUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "IV";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
