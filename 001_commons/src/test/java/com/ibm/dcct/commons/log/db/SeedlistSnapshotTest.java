/*
 * Tests the crawler snapshot queue in DBHelper on embedded databases. The first test puts entries
 * through insertion, selection for classification, marking as processed, error at the end of a
 * run, and requeueing. The second test checks the cleaning, deleting and index-value updates that
 * work in capped passes. The third test checks snapshot logs and how the last crawler reference
 * date is chosen from finished scans. The helpers build entries, selection parameters and scan
 * logs whose details differ only by status.
 */
package com.ibm.dcct.commons.log.db;

import static com.ibm.dcct.commons.log.db.EmbeddedDatabase.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.dcct.commons.data.PostedClassifiable;
import com.ibm.dcct.commons.log.LcSeedlistSnapshotLog;
import com.ibm.dcct.commons.log.ScanLog;
import com.ibm.dcct.commons.log.ScanLogDetail;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SeedlistSnapshotTest {

	// The crawler queue -- entries are inserted, read back, handed out for classification,
	// marked processed (by map, list and entry), put in error when a run ends, and queued again
	// counting consecutive errors.
	@Test
	public void snapshotEntriesGoThroughTheQueue() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("seedlistQueue");
		// REPO1 has three entries, with index values i1, i1 and i2. REPO2 has one entry.
		helper.insertLCSeedListSnapshot(Arrays.asList(entry("r1", "REPO1", "i1"), entry("r2", "REPO1", "i1"),
				entry("r3", "REPO1", "i2"), entry("o1", "REPO2", "i9")));
		// i2 is both the last index value inserted for REPO1 and its greatest.
		assertEquals("i2", helper.selectLCSeedListSnapshotIndexValue("REPO1"));
		assertEquals("i2", helper.getLcLastSeedListIndexValue("B1", "REPO1"));
		// Batch B2 has no entries, so the result is null rather than an empty value.
		assertNull(helper.getLcLastSeedListIndexValue("B2", "REPO1"));
		PostedClassifiable read = helper.selectLCSeedListSnapshotById("r2");
		assertEquals("REPO1", read.getRepositoryId());
		assertEquals("r2.doc", read.getFilename());
		assertEquals(2048, read.getFileSize());
		// A row cap of 2 limits REPO1's three entries to the first two, r1 and r2.
		assertEquals("[r1, r2]", values(helper.selectLCSeedListSnapshotToBeClassified(params("REPO1", 2)), "getResourceId"));

		helper.updateLCSeedListProcessedEntry("REPO1", "B1", "r1");
		// r2 belongs to REPO1 in batch B1. This call with REPO2 and an empty batch leaves it
		// unprocessed, as the next select shows.
		helper.updateLCSeedListProcessedEntry("REPO2", "", "r2");
		// The list form needs only the resource id: o1 is marked processed although the entry has
		// no repository.
		helper.updateLCSeedListProcessedList(Arrays.asList(entry("o1", null, null)));
		// A null repository and a null cap select across all repositories with no limit.
		assertEquals("[r2, r3]", values(helper.selectLCSeedListSnapshotToBeClassified(params(null, null)),
				"getResourceId"));
		helper.updateLCSeedListProcessedList(Arrays.asList(read));
		// r3, still queued for REPO1, is put in error, so nothing is left to classify.
		helper.updateLCSeedListQueuedNotProcessedEntries("REPO1");
		assertTrue(helper.selectLCSeedListSnapshotToBeClassified(params(null, null)).isEmpty());

		helper.updateConsecutiveProcessedErrors("REPO1");
		helper.updateConsecutiveProcessedErrors("REPO1");
		// After two calls r3 is queued again and its count is 1, not 2. The call counts only
		// entries still in error, and the first call already requeued r3.
		assertEquals("[r3]", values(helper.selectLCSeedListSnapshotToBeClassified(params("REPO1", null)), "getResourceId"));
		assertEquals(Arrays.asList("1"), errors("r3"));
		PostedClassifiable downloaded = entry("r3", "REPO1", null);
		downloaded.setFilename("/tmp/r3.doc");
		// Marking one entry processed also stores its new filename and resets its error count to
		// 0.
		helper.updateLCSeedListProcessedEntry(downloaded);
		assertEquals("/tmp/r3.doc", helper.selectLCSeedListSnapshotById("r3").getFilename());
		assertEquals(Arrays.asList("0"), errors("r3"));
		assertTrue(helper.selectLCSeedListSnapshotToBeClassified(params(null, null)).isEmpty());
	}

	// The cleaning, deleting and index-value loops repeat until a pass changes no row, on a
	// DBHelper whose logger was never set: clean removes only processed entries, delete all of the
	// repository's, however many passes the cap takes.
	@Test
	public void snapshotLoopsRepeatUntilNoRowChanges() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("seedlistLoops");
		List<PostedClassifiable> entries = new ArrayList<PostedClassifiable>();
		// Seven REPO1 entries, r0 to r6, share index value old. One REPO2 entry is added so that a
		// second repository is present.
		for (int i = 0; i < 7; i++) {
			entries.add(entry("r" + i, "REPO1", "old"));
		}
		entries.add(entry("o", "REPO2", "old"));
		helper.insertLCSeedListSnapshot(entries);
		// Only r0 to r4 are processed, so r5 and r6 must survive the clean.
		helper.updateLCSeedListProcessedList(entries.subList(0, 5));

		// With at most 2 rows per pass, the passes remove 2, 2 and 1, and a pass of 0 stops the
		// loop. The total is 5, all of them processed rows.
		assertEquals(5, helper.cleanProcessedSnapshot("REPO1", 2));
		assertEquals("[r5, r6]", values(helper.selectLCSeedListSnapshotToBeClassified(params("REPO1", null)),
				"getResourceId"));
		// The index value changes from old to new in every repository, REPO2 included.
		helper.updateLCSeedListSnapshotIndexValue("old", "new");
		assertEquals("new", helper.selectLCSeedListSnapshotIndexValue("REPO2"));
		// a new DBHelper (same shared client) whose logger field is still null
		assertEquals(2, new DBHelper().deleteSnapshotByRepository("REPO1", 1));
		// The delete with a cap of 1 removed both remaining REPO1 rows, r5 and r6, over repeated
		// passes.
		assertNull(helper.selectLCSeedListSnapshotById("r5"));
		// Another repository's rows are untouched by the repository delete.
		assertEquals("o", helper.selectLCSeedListSnapshotById("o").getResourceId());
	}

	// Snapshot logs give the batch's last feed page; the crawler reference date is when the
	// PRE_FETCH step of the repository's last finished scan started.
	@Test
	public void snapshotLogsAndLastCrawlerReferenceDate() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("seedlistLogs");
		// Two pages of the same batch and group are logged. The later page, P2, is the one
		// expected back.
		for (int page = 1; page <= 2; page++) {
			LcSeedlistSnapshotLog log = new LcSeedlistSnapshotLog();
			log.setFeedPageId("P" + page);
			log.setBatchId("B1");
			log.setGroupName("group");
			log.setFeedPageNumber(page);
			log.setStartTimestamp(new Date());
			helper.insertLcSeedlistSnapshotLog(log);
		}
		assertEquals("P2", helper.selectLcSeedlistSnapshotLog("B1", "group").getFeedPageId());
		assertNull(helper.selectLcSeedlistSnapshotLog("B1", "other"));

		// With no scans at all, the reference date is null.
		assertNull(helper.getLcLastCrawlerReferenceDate("REPO1"));
		scan(helper, "S1", ScanLog.STATUS.FINISHED, "2020-01-05");
		scan(helper, "S2", ScanLog.STATUS.FINISHED, "2020-03-07");
		scan(helper, "S3", ScanLog.STATUS.RUNNING, "2020-04-09");
		// S3 started later but is still running, so S2, the later finished scan, gives the date.
		// Only the day of its STARTED detail is expected; the 10:00 time does not appear.
		assertEquals("2020-03-07", helper.getLcLastCrawlerReferenceDate("REPO1").toString());
	}

	/**
	 * Writes one PRE_FETCH detail per process status. Only STARTED carries the given day, and
	 * every other status gets a later fixed day, so a date taken from any other detail would fail
	 * the check.
	 */
	private static void scan(DBHelper helper, String id, ScanLog.STATUS status, String day) throws Exception {
		ScanLog scan = new ScanLog();
		scan.setScanId(id);
		scan.setRepositoryId("REPO1");
		scan.setScanStatus(status.toString());
		helper.insertScanLog(scan);
		for (ScanLogDetail.PROCESS_STATUS processStatus : ScanLogDetail.PROCESS_STATUS.values()) {
			ScanLogDetail detail = new ScanLogDetail();
			detail.setScanLogDetailId(id + processStatus);
			detail.setScanId(id);
			detail.setProcessName(ScanLogDetail.PROCESS_NAME.PRE_FETCH.toString());
			detail.setProcessStatus(processStatus);
			boolean started = processStatus == ScanLogDetail.PROCESS_STATUS.STARTED;
			detail.setReportedTs(Timestamp.valueOf((started ? day : "2021-01-01") + " 10:00:00"));
			helper.insertScanLogDetail(detail);
		}
	}

	/**
	 * Every entry is in batch B1 with a 2048-byte file named after its resource id.
	 */
	private static PostedClassifiable entry(String resourceId, String repositoryId, String indexValue) {
		PostedClassifiable entry = new PostedClassifiable();
		entry.setResourceId(resourceId);
		entry.setRepositoryId(repositoryId);
		entry.setBatchId("B1");
		entry.setIndexValue(indexValue);
		entry.setFilename(resourceId + ".doc");
		entry.setFileSize(2048);
		return entry;
	}

	/**
	 * Both keys are always put, even with null values, which mean "any repository" and "no row
	 * cap".
	 */
	private static Map<String, Object> params(String repositoryId, Integer numberOfRows) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("repositoryId", repositoryId);
		params.put("numberOfRows", numberOfRows);
		return params;
	}

	/**
	 * Reads the raw error count from the seedlistQueue database, which only the first test uses.
	 */
	private static List<String> errors(String resourceId) throws Exception {
		return EmbeddedDatabase.column("seedlistQueue",
				"SELECT CONSECUTIVE_PROCESSED_ERRORS FROM LC_SEEDLIST_SNAPSHOT WHERE RESOURCE_ID = '" + resourceId + "'");
	}
}
