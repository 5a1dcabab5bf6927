/*
 * Supplies the prefix "FP" to generate, which yields identifiers of the form "FP-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class FeedPageIdUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "FP";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
