/*
 * Supplies the prefix "NI" to generate, which yields identifiers of the form "NI-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class NotifierUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String PREFIX = "NI";
	
	@Override
	public String getPrefix() {
		return PREFIX;
	}
}
