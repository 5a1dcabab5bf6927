/*
 * Stand-in for BluePages of the company directory's client (bluepages-api.jar), which cannot be
 * had. Only the look-ups that com.ibm.dcct.utils.bluepages calls are here. They search the person
 * records of the file that the system property "bluepages.records" names, read anew on each
 * look-up: UTF-8 text, one person a line, seven fields separated by '|' in the order
 *
 *   NAME|CNUM|INTERNET|OFFICE|EMPTYPE|MGRCNUM|ADMINISTRATOR
 *
 * (MGRCNUM is the manager's CNUM, ADMINISTRATOR the CNUM of a functional id's administrator); an
 * empty field is left out of the row, blank lines and lines starting with '#' are skipped. A
 * look-up fails (succeeded() is false) when the property is not set or the file cannot be read.
 */
package com.ibm.bluepages;

import com.ibm.bluepages.slaphapi.LDAPAttribute;
import com.ibm.bluepages.slaphapi.LDAPEntry;
import com.ibm.bluepages.slaphapi.SLAPHAPIResults;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class BluePages {

	/**
	 * The system property naming the file of person records.
	 */
	private static final String RECORDS_PROPERTY = "bluepages.records";

	private static final String[] COLUMNS = { "NAME", "CNUM", "INTERNET", "OFFICE", "EMPTYPE", "MGRCNUM",
			"ADMINISTRATOR" };

	public static BPResults getPersonsByInternet(String email) {
		return find("INTERNET", email, false);
	}

	/**
	 * A serial number is a CNUM without its country code: the persons whose CNUM starts with it.
	 */
	public static BPResults getPersonsBySerial(String serialNumber) {
		return find("CNUM", serialNumber, true);
	}

	public static BPResults getPersonByCnum(String cnum) {
		return find("CNUM", cnum, false);
	}

	public static BPResults getPersonsByName(String name) {
		return find("NAME", name, false);
	}

	/**
	 * Row 0 is the direct manager, each next row the manager of the row before, up to a person
	 * without a known manager.
	 */
	public static BPResults getMgrChainOf(String cnum) {
		List<Hashtable<String, Object>> records = records();
		if (records == null)
			return failed();
		Vector<Hashtable<String, Object>> chain = new Vector<Hashtable<String, Object>>();
		Set<Object> seen = new HashSet<Object>();
		Hashtable<String, Object> person = first(records, cnum);
		// a record that names itself (or one below it) as manager ends the chain
		while (person != null && seen.add(person.get("CNUM"))) {
			person = first(records, (String) person.get("MGRCNUM"));
			if (person != null && !seen.contains(person.get("CNUM")))
				chain.add(person);
		}
		return new BPResults(true, chain);
	}

	/**
	 * One row for each employee type (column EMPTYPE) that the records hold.
	 */
	public static BPResults getEmployeeCodes() {
		List<Hashtable<String, Object>> records = records();
		if (records == null)
			return failed();
		Vector<Hashtable<String, Object>> rows = new Vector<Hashtable<String, Object>>();
		Set<Object> codes = new HashSet<Object>();
		for (Hashtable<String, Object> record : records) {
			Object code = record.get("EMPTYPE");
			if (code != null && codes.add(code)) {
				Hashtable<String, Object> row = new Hashtable<String, Object>();
				row.put("EMPTYPE", code);
				rows.add(row);
			}
		}
		return new BPResults(true, rows);
	}

	/**
	 * @param urlEncodedFilter a URL-encoded (UTF-8) filter "ibmperson/ATTRIBUTE=VALUE", where the
	 *            attribute "mail" is the column INTERNET and any other the column of its name in
	 *            upper case
	 * @param attributes the attributes to return, named the same way; an entry holds those the
	 *            person has
	 */
	public static SLAPHAPIResults callSLAPHAPI(String urlEncodedFilter, String[] attributes) {
		String filter;
		try {
			filter = URLDecoder.decode(urlEncodedFilter, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		int equals = filter.indexOf('=');
		if (!filter.startsWith("ibmperson/") || equals < 0)
			return new SLAPHAPIResults(false, new ArrayList<LDAPEntry>());
		BPResults found = find(column(filter.substring("ibmperson/".length(), equals)), filter.substring(equals + 1), false);
		if (!found.succeeded())
			return new SLAPHAPIResults(false, new ArrayList<LDAPEntry>());
		List<LDAPEntry> entries = new ArrayList<LDAPEntry>();
		for (int i = 0; i < found.rows(); i++) {
			Map<String, LDAPAttribute> values = new HashMap<String, LDAPAttribute>();
			for (String attribute : attributes) {
				Object value = found.getRow(i).get(column(attribute));
				if (value != null)
					values.put(attribute, new LDAPAttribute((String) value));
			}
			entries.add(new LDAPEntry(values));
		}
		return new SLAPHAPIResults(true, entries);
	}

	private static String column(String ldapAttribute) {
		return ldapAttribute.equals("mail") ? "INTERNET" : ldapAttribute.toUpperCase();
	}

	private static BPResults find(String column, String value, boolean prefix) {
		List<Hashtable<String, Object>> records = records();
		if (records == null)
			return failed();
		return new BPResults(true, matching(records, column, value, prefix));
	}

	/**
	 * The records whose column holds the value (ignoring case) or, with prefix, starts with it.
	 */
	private static Vector<Hashtable<String, Object>> matching(List<Hashtable<String, Object>> records,
			String column, String value, boolean prefix) {
		Vector<Hashtable<String, Object>> rows = new Vector<Hashtable<String, Object>>();
		for (Hashtable<String, Object> record : records) {
			String field = (String) record.get(column);
			if (field != null && value != null && (prefix ? field.startsWith(value) : field.equalsIgnoreCase(value)))
				rows.add(record);
		}
		return rows;
	}

	private static BPResults failed() {
		return new BPResults(false, new Vector<Hashtable<String, Object>>());
	}

	private static Hashtable<String, Object> first(List<Hashtable<String, Object>> records, String cnum) {
		Vector<Hashtable<String, Object>> rows = matching(records, "CNUM", cnum, false);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * @return the records of the file the property names, null when it is not set or not readable
	 */
	private static List<Hashtable<String, Object>> records() {
		String file = System.getProperty(RECORDS_PROPERTY);
		if (file == null)
			return null;
		List<Hashtable<String, Object>> records = new ArrayList<Hashtable<String, Object>>();
		try {
			for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
				if (line.trim().isEmpty() || line.startsWith("#"))
					continue;
				String[] fields = line.split("\\|", -1);
				Hashtable<String, Object> record = new Hashtable<String, Object>();
				for (int i = 0; i < COLUMNS.length && i < fields.length; i++)
					if (!fields[i].trim().isEmpty())
						record.put(COLUMNS[i], fields[i].trim());
				records.add(record);
			}
		} catch (IOException e) {
			return null;
		}
		return records;
	}
}
