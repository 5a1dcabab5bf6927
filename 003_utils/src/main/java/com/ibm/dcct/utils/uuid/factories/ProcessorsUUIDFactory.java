/*
 * Supplies the prefix "PR" to generate, which yields identifiers of the form "PR-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ProcessorsUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "PR";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
