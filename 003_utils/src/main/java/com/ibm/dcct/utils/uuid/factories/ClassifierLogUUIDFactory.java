/*
 * Supplies the prefix "CL" to generate, which yields identifiers of the form "CL-" followed by a
 * random UUID.
 */
package com.ibm.dcct.utils.uuid.factories;

public class ClassifierLogUUIDFactory extends AbstractUUIDFactory {
	
	/**
	 * Prefix.
	 */
	public static final String prefix = "CL";
	
	@Override
	public String getPrefix() {
		return prefix;
	}
}
