/*
 * Supplies the prefix "IS" to generate, which yields identifiers of the form "IS-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class IncidentStatusIDUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "IS";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
