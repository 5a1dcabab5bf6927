/*
 * Supplies the prefix "AE" to generate, which yields identifiers of the form "AE-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class IncidentActionErrorLogIDUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String prefix = "AE";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
