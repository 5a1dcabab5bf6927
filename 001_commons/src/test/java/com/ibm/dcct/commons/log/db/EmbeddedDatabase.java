package com.ibm.dcct.commons.log.db;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

/**
 * Gives each test an embedded in-memory database of its own name, so it sees only its own rows:
 * the shipped SQL map config, its url setting replaced, as a caller points it at their database.
 */
public final class EmbeddedDatabase {

	/**
	 * A class-path resource, which the tests also use to build helpers.
	 */
	public static final String SQL_MAP_CONFIG = "properties/sql-map-config.xml";

	private EmbeddedDatabase() {
	}

	/** The shipped url with the database name replaced; "dcct" gives the default database. */
	public static String url(String name) throws IOException {
		// Depends on the shipped url containing "mem:dcct;". If it does not, nothing is replaced
		// and every name shares one database. For example, the name "failures" turns "mem:dcct;"
		// into "mem:failures;".
		return Resources.getResourceAsProperties("properties/database.properties").getProperty("url")
				.replace("mem:dcct;", "mem:" + name + ";");
	}

	/** Points DBHelper's shared client at the database of that name, created from the schema. */
	public static DBHelper open(String name) throws IOException {
		Properties settings = new Properties();
		// This url overrides the one in the config, so the mapped statements run against the named
		// database.
		settings.setProperty("url", url(name));
		DBHelper helper = new DBHelper();
		helper.setSqlMapper(SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader(SQL_MAP_CONFIG),
				settings));
		return helper;
	}

	/** Runs statements that write rows DBHelper has no statement for. */
	public static void execute(String name, String... sql) throws Exception {
		Connection connection = DriverManager.getConnection(url(name), "sa", "");
		try {
			for (String statement : sql) {
				connection.createStatement().execute(statement);
			}
		} finally {
			connection.close();
		}
	}

	/** The first column of each row of a query, as text, for tables that DBHelper has no query for. */
	public static List<String> column(String name, String sql) throws Exception {
		List<String> values = new ArrayList<String>();
		Connection connection = DriverManager.getConnection(url(name), "sa", "");
		try {
			ResultSet rows = connection.createStatement().executeQuery(sql);
			while (rows.next()) {
				// Values are read as text, so a COUNT(*) result comes back as "0", not as a
				// number.
				values.add(rows.getString(1));
			}
		} finally {
			connection.close();
		}
		return values;
	}

	/** What the named getter gives for each bean, in their order, as "[a, b]". */
	public static String values(Collection<?> beans, String getter) throws Exception {
		List<Object> values = new ArrayList<Object>();
		for (Object bean : beans) {
			// The getter must be public and take no arguments, or getMethod throws
			// NoSuchMethodException. Values follow the collection's iteration order.
			values.add(bean.getClass().getMethod(getter).invoke(bean));
		}
		// List.toString gives "[a, b]", and a null value prints as "null".
		return values.toString();
	}
}
