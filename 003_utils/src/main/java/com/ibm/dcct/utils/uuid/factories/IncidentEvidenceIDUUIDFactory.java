/*
 * Supplies the prefix "IE" to generate, which yields identifiers of the form "IE-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class IncidentEvidenceIDUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "IE";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
