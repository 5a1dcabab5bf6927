/*
 * Tests ScanLogUtils against the database that DBHelper opens from properties/sql-map-config.xml.
 * The single test takes one scan from start to finish: it creates and saves the scan as RUNNING,
 * opens a PRE_FETCH detail, closes it, and records the file count and completion. It then reads
 * the scan back by id and compares it with the object held in memory.
 */
package com.ibm.dcct.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.dcct.commons.log.ScanLog;
import com.ibm.dcct.commons.log.ScanLogDetail.PROCESS_NAME;
import com.ibm.dcct.commons.log.db.DBHelper;

import org.junit.Test;

public class ScanLogUtilsTest {

	// A scan and its details are written through DBHelper on the embedded database, and
	// a process resumes until its CLOSED detail is stored.
	@Test
	public void scanLogAndDetailsAreKeptThroughTheDatabaseHelper() throws Exception {
		DBHelper db = new DBHelper();
		db.setSqlMapConfigLocation("properties/sql-map-config.xml");
		// init runs after the config location is set, because that location is what it opens.
		db.init();
		ScanLog scan = ScanLogUtils.getNewScanLog("B1", "REPO1", null, ScanLog.SCAN_REQUEST_SOURCE.WEB_REQUEST,
				ScanLog.STATUS.RUNNING);
		// The scan row is saved first because the details stored next refer to its id.
		ScanLogUtils.saveScanLog(db, scan, null, true);
		ScanLogUtils.saveScanLogDetailStarted(db, scan, PROCESS_NAME.PRE_FETCH);
		// With only a started detail stored, the process is still open, so it resumes.
		assertTrue(ScanLogUtils.resumeProcessor(db.selectScanLogById(scan.getScanId()), PROCESS_NAME.PRE_FETCH));

		ScanLogUtils.saveScanLogDetailClosed(db, scan, PROCESS_NAME.PRE_FETCH);
		ScanLogUtils.saveRepScanCompleted(db, scan, 42);
		ScanLogUtils.saveCompletedScanLog(db, scan);
		ScanLog read = db.selectScanLogById(scan.getScanId());
		assertEquals("FINISHED", read.getScanStatus());
		assertEquals(Integer.valueOf(42), read.getNumFilesScanned());
		// Comparing getTime() compares the instant itself, whatever Date subclass the read
		// returns.
		assertEquals(scan.getRepScanToDate().getTime(), read.getRepScanToDate().getTime());
		assertEquals(scan.getScanCompletionTs().getTime(), read.getScanCompletionTs().getTime());
		assertEquals("B1", read.getBatchId());
		// Two details are expected, one from each of the started and closed saves.
		assertEquals(2, read.getScanDetails().size());
		assertFalse(ScanLogUtils.resumeProcessor(read, PROCESS_NAME.PRE_FETCH));
	}
}
