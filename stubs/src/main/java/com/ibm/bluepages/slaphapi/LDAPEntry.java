/*
 * Stand-in for the entry type of the company directory's client (bluepages-api.jar), which
 * cannot be had: one directory entry and its attributes.
 */
package com.ibm.bluepages.slaphapi;

import java.util.Map;

public class LDAPEntry {

	private Map<String, LDAPAttribute> attributes;

	public LDAPEntry(Map<String, LDAPAttribute> attributes) {
		this.attributes = attributes;
	}

	/**
	 * @return the attribute, null when the entry has none of that name
	 */
	public LDAPAttribute getAttribute(String name) {
		return attributes.get(name);
	}
}
