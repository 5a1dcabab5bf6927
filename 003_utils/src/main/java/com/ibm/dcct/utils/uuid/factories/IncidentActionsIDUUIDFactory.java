/*
 * Supplies the prefix "IA" to generate, which yields identifiers of the form "IA-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class IncidentActionsIDUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "IA";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
