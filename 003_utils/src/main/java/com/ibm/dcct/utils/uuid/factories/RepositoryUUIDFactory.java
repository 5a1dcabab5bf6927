/*
 * Supplies the prefix "RI" to generate, which yields identifiers of the form "RI-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class RepositoryUUIDFactory extends AbstractUUIDFactory {

	/**
	 * Prefix.
	 */
	public static final String PREFIX = "RI";
	
	@Override
	public String getPrefix() {
		return PREFIX;
	}
}
