package com.ibm.dcct.commons.log.db;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;
import com.ibm.dcct.commons.log.ExtractionStatistics;

import java.io.Reader;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Helper class to handle Extraction database operations
 * 
 */
public class DBHelperExtractor {


	private static DBHelperExtractor dbHelper;
	private final String SQL_MAP_CONFIG = "properties/sql-map-config.xml";

	private SqlMapClient sqlMapper;
	private Logger logger;

	/**
	 * A private Constructor prevents any other class from instantiating.
	 */
	private DBHelperExtractor() {
		init();
	}

	/**
	 * Initializes the single instance of this class
	 */
	private void init() {

		try {
			logger = Logger.getLogger(getClass());
			logger.debug("******** SQL Map Config Location is ----> " + SQL_MAP_CONFIG);
			Reader reader = Resources.getResourceAsReader(SQL_MAP_CONFIG);
			try {
				sqlMapper = SqlMapClientBuilder.buildSqlMapClient(reader);
			} finally {
				// The reader is only needed while the client is built; closing it afterwards does not
				// affect the built SqlMapClient.
				reader.close();
			}
		} catch (Throwable t) {
			// Any failure while reading or parsing the config, including Errors, surfaces as an
			// unchecked exception from the constructor, so getInstance throws and keeps no
			// instance.
			throw new RuntimeException("Unable to instantiate SqlMapClient instance." + t, t);
		}
	}

	/**
	 * Singleton pattern
	 * 
	 * @return Returns the single instance that is managed
	 */
	public static synchronized DBHelperExtractor getInstance() {
		if (dbHelper == null) {
			dbHelper = new DBHelperExtractor();
		}
		return dbHelper;
	}

	/**
	 * Inserts extraction statistics
	 * 
	 * @param extractionStatistics
	 * @throws SQLException
	 */
	public void insertExtractionStatistics(ExtractionStatistics extractionStatistics) throws SQLException {		
		logger.info("Inserting extraction statistics with Extraction_ID = " + extractionStatistics.getExtractionId());
		// The statement id must match an insert mapped in the SQL map config loaded at init.
		sqlMapper.insert("insertExtractionStatistics", extractionStatistics);
		logger.info("extraction Statistics inserted");
	}
}
