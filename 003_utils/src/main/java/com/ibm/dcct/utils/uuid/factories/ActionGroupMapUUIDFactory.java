/*
 * Supplies the prefix "GM" to generate, which yields identifiers of the form "GM-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ActionGroupMapUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "GM";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
