/*
 * Stand-in for BluePages of the company directory's client (bluepages-api.jar), which cannot be
 * had. Only the look-ups that com.ibm.dcct.utils.bluepages calls are here; they are not yet
 * backed by a directory.
 */
package com.ibm.bluepages;

import com.ibm.bluepages.slaphapi.SLAPHAPIResults;

public class BluePages {

	public static BPResults getPersonsByInternet(String email) {
		throw notAvailable();
	}

	public static BPResults getPersonsBySerial(String serialNumber) {
		throw notAvailable();
	}

	public static BPResults getPersonByCnum(String cnum) {
		throw notAvailable();
	}

	public static BPResults getPersonsByName(String name) {
		throw notAvailable();
	}

	/**
	 * Row 0 is the direct manager.
	 */
	public static BPResults getMgrChainOf(String cnum) {
		throw notAvailable();
	}

	public static BPResults getEmployeeCodes() {
		throw notAvailable();
	}

	/**
	 * @param urlEncodedFilter a URL-encoded filter such as "ibmperson/mail=..."
	 * @param attributes the attributes to return
	 */
	public static SLAPHAPIResults callSLAPHAPI(String urlEncodedFilter, String[] attributes) {
		throw notAvailable();
	}

	private static UnsupportedOperationException notAvailable() {
		return new UnsupportedOperationException("No directory is behind this stand-in yet");
	}
}
