/*
 * Tests DBHelper's scan log storage on an embedded database. The test writes one scan log and two
 * of its process details. selectScanLogs is expected to filter by repository, source and any
 * number of statuses. After the status and the scanned total change, the log is read back by id
 * with its details attached.
 */
package com.ibm.dcct.commons.log.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.dcct.commons.log.ScanLog;
import com.ibm.dcct.commons.log.ScanLog.STATUS;
import com.ibm.dcct.commons.log.ScanLogDetail;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ScanLogTest {

	// A scan log and its details are written, updated and selected through DBHelper.
	@Test
	public void scanLogsAndTheirDetailsAreWrittenAndSelected() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("scanLogs");
		ScanLog scan = new ScanLog();
		scan.setScanId("SL-1");
		scan.setBatchId("B1");
		scan.setRepositoryId("REPO1");
		scan.setScanRequestSource(ScanLog.SCAN_REQUEST_SOURCE.ROUTINE_SCHEDULED_SCAN);
		scan.setScanStatus(STATUS.RUNNING.toString());
		scan.setRepScanFromDate(new Date());
		scan.setNumFilesScanned(0);
		helper.insertScanLog(scan);
		helper.insertScanLogDetail(detail("D-1", ScanLogDetail.PROCESS_STATUS.STARTED, 1000));
		helper.insertScanLogDetail(detail("D-2", ScanLogDetail.PROCESS_STATUS.CLOSED, 2000));
		String source = ScanLog.SCAN_REQUEST_SOURCE.ROUTINE_SCHEDULED_SCAN.toString();
		// The status list is variable-length: RUNNING or WAITING matches the running log once.
		assertEquals(1, helper.selectScanLogs("REPO1", source, STATUS.RUNNING, STATUS.WAITING).size());

		scan.setScanStatus(STATUS.FINISHED.toString());
		helper.updateScanLog(scan);
		// setScanLogTotal writes 1200 as the number of files scanned, which the read below
		// returns.
		helper.setScanLogTotal(1200, scan);
		ScanLog read = helper.selectScanLogById("SL-1");
		assertEquals("FINISHED", read.getScanStatus());
		assertEquals(Integer.valueOf(1200), read.getNumFilesScanned());
		assertEquals(source, read.getScanRequestSource());
		List<ScanLogDetail> details = read.getScanDetails();
		// The details were inserted and timed (1000 ms, then 2000 ms) in the same order, and that
		// order is expected back.
		assertEquals(2, details.size());
		assertEquals("STARTED", details.get(0).getProcessStatus());
		assertEquals("CLOSED", details.get(1).getProcessStatus());
		assertEquals("PRE_FETCH", details.get(1).getProcessName());
		assertTrue(helper.selectScanLogs("REPO1", source, STATUS.RUNNING).isEmpty());
		// With no status given, repository and source alone select the log.
		assertEquals(1, helper.selectScanLogs("REPO1", source).size());
	}

	/**
	 * Builds a PRE_FETCH detail of scan SL-1 in batch B1. reported is in milliseconds from the
	 * epoch.
	 */
	private static ScanLogDetail detail(String id, ScanLogDetail.PROCESS_STATUS status, long reported) {
		ScanLogDetail detail = new ScanLogDetail();
		detail.setScanLogDetailId(id);
		detail.setBatchId("B1");
		detail.setScanId("SL-1");
		detail.setProcessName(ScanLogDetail.PROCESS_NAME.PRE_FETCH.toString());
		detail.setProcessStatus(status);
		detail.setReportedTs(new Date(reported));
		return detail;
	}
}
