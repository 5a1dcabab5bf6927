/*
 * Supplies the prefix "RV" to generate, which yields identifiers of the form "RV-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ResourceUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "RV";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
