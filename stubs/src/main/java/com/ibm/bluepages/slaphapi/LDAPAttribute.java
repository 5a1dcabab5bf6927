/*
 * Stand-in for LDAPAttribute of the company directory's client (bluepages-api.jar), which cannot
 * be had: one attribute of a directory entry.
 */
package com.ibm.bluepages.slaphapi;

public class LDAPAttribute {

	private String value;

	public LDAPAttribute(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
