/*
 * Supplies the prefix "CE" to generate, which yields identifiers of the form "CE-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ClassificationEvidenceIDUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "CE";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
