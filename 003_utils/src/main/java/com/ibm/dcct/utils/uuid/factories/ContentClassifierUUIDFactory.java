/*
 * Supplies the prefix "CF" to generate, which yields identifiers of the form "CF-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ContentClassifierUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "CF";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
