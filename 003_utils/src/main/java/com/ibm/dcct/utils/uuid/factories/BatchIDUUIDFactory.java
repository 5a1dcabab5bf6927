/*
 * Supplies the prefix "BI" to generate, which yields identifiers of the form "BI-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class BatchIDUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "BI";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
