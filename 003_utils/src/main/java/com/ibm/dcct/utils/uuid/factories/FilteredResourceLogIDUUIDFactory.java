/*
 * Supplies the prefix "FR" to generate, which yields identifiers of the form "FR-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class FilteredResourceLogIDUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "FR";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
