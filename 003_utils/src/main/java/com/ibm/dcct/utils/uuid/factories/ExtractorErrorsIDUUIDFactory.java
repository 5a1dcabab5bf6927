/*
 * Supplies the prefix "EE" to generate, which yields identifiers of the form "EE-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ExtractorErrorsIDUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "EE";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
