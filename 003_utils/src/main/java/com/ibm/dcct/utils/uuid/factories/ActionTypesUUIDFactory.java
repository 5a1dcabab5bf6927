/*
 * Supplies the prefix "AT" to generate, which yields identifiers of the form "AT-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ActionTypesUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "AT";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
