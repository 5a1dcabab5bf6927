/*
 * Supplies the prefix "SW" to generate, which yields identifiers of the form "SW-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ScanLogUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String PREFIX = "SW";
	
	@Override
	public String getPrefix() {
		return PREFIX;
	}
}
