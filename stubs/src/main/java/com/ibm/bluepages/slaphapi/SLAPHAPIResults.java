/*
 * Stand-in for SLAPHAPIResults of the company directory's client (bluepages-api.jar), which
 * cannot be had: the entries found by one SLAPHAPI look-up.
 */
package com.ibm.bluepages.slaphapi;

import java.util.List;

public class SLAPHAPIResults {

	private boolean succeeded;
	private List<LDAPEntry> entries;

	public SLAPHAPIResults(boolean succeeded, List<LDAPEntry> entries) {
		this.succeeded = succeeded;
		this.entries = entries;
	}

	public boolean succeeded() {
		return succeeded;
	}

	public int getSize() {
		return entries.size();
	}

	/**
	 * The first entry found.
	 */
	public LDAPEntry getEntry() {
		return entries.get(0);
	}
}
