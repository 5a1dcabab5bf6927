/*
 * Supplies the prefix "AG" to generate, which yields identifiers of the form "AG-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class RepActionGroupUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "AG";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
