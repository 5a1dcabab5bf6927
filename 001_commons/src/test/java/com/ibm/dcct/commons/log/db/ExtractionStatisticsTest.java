/*
 * Stores one ExtractionStatistics row through the DBHelperExtractor singleton and checks the
 * stored columns with plain JDBC on the default dcct database.
 */
package com.ibm.dcct.commons.log.db;

import static org.junit.Assert.assertEquals;

import com.ibm.dcct.commons.log.ExtractionStatistics;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class ExtractionStatisticsTest {

	// DBHelperExtractor loads the shipped SQL map config and stores extraction statistics.
	@Test
	public void extractionStatisticsAreStored() throws Exception {
		ExtractionStatistics statistics = new ExtractionStatistics();
		statistics.setExtractionId("ES-1");
		statistics.setInputFileName("report.docx");
		statistics.setRequestedOutputFormat("PLAIN_TEXT");
		statistics.setInputFileSizeKb(2);
		statistics.setExtractionRequestTimestamp(new Date());
		DBHelperExtractor.getInstance().insertExtractionStatistics(statistics);

		// Joining three columns with || lets one string compare name, format and size; the WHERE
		// on ES-1 keeps out rows other tests may leave in the shared default database.
		assertEquals(Arrays.asList("report.docx|PLAIN_TEXT|2"), EmbeddedDatabase.column("dcct",
				"SELECT INPUT_FILE_NAME || '|' || REQUESTED_OUTPUT_FORMAT || '|' || INPUT_FILE_SIZE_KB"
						+ " FROM LOG_EXTRACTION_STATISTICS WHERE EXTRACTION_ID = 'ES-1'"));
	}
}
