/*
 * Supplies the prefix "II" to generate, which yields identifiers of the form "II-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class IncidentUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String PREFIX = "II";
	
	@Override
	public String getPrefix() {
		return PREFIX;
	}
}
