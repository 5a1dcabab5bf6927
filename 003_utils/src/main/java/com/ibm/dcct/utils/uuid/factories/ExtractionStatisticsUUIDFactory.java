/*
 * Supplies the prefix "EX" to generate, which yields identifiers of the form "EX-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ExtractionStatisticsUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String PREFIX = "EX";
	
	@Override
	public String getPrefix() {
		return PREFIX;
	}
}
