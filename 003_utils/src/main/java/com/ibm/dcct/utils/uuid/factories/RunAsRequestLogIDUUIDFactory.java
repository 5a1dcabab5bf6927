/*
 * Supplies the prefix "RA" to generate, which yields identifiers of the form "RA-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class RunAsRequestLogIDUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "RA";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
