/*
 * Supplies the prefix "SC" to generate, which yields identifiers of the form "SC-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ScheduleUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String PREFIX = "SC";
	
	@Override
	public String getPrefix() {
		return PREFIX;
	}
}
