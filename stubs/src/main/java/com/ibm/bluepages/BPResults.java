/*
 * Stand-in for BPResults of the company directory's client (bluepages-api.jar), which cannot be
 * had: the rows of one look-up, each a Hashtable of column name to value.
 */
package com.ibm.bluepages;

import java.util.Hashtable;
import java.util.Vector;

public class BPResults {

	private boolean succeeded;
	private Vector<Hashtable<String, Object>> rows;

	public BPResults(boolean succeeded, Vector<Hashtable<String, Object>> rows) {
		this.succeeded = succeeded;
		this.rows = rows;
	}

	public boolean succeeded() {
		return succeeded;
	}

	public int rows() {
		return rows.size();
	}

	public Hashtable<String, Object> getRow(int row) {
		return rows.get(row);
	}

	/**
	 * The values of one column, row by row.
	 */
	public Vector<Object> getColumn(String column) {
		Vector<Object> values = new Vector<Object>();
		for (Hashtable<String, Object> row : rows)
			values.add(row.get(column));
		return values;
	}
}
