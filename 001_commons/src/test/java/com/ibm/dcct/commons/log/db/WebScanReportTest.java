/*
 * Tests DBHelper's web scan request, report, run-as log and incident summary queries on embedded
 * databases. The first test inserts and updates a request and reports and checks which reports
 * wait for a notification. It also checks that a run-as request gets its timestamp when logged.
 * The second test writes incidents and their status history as SQL. It checks the per-user and
 * per-repository counts and an owner's incident count per group.
 */
package com.ibm.dcct.commons.log.db;

import static com.ibm.dcct.commons.log.db.EmbeddedDatabase.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ibm.dcct.commons.log.GroupName;
import com.ibm.dcct.commons.log.Report;
import com.ibm.dcct.commons.log.RepositorySummary;
import com.ibm.dcct.commons.log.RunAsRequestLog;
import com.ibm.dcct.commons.log.UserSummary;
import com.ibm.dcct.commons.log.WebScanRequest;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class WebScanReportTest {

	// A web scan request and its reports are inserted, updated and read back; a report is
	// pending notification once its scan completed and no mail went out; run-as requests are logged
	// at the time of the call.
	@Test
	public void webScanRequestsReportsAndRunAsLog() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("webScans");
		WebScanRequest request = new WebScanRequest();
		request.setRequestId("W1");
		request.setRepoId("REPO1");
		request.setClasificationToInclude("true");
		helper.insertWebScanRequest(request);
		// A null request must not throw.
		helper.insertWebScanRequest(null);
		request.setJobName("nightly");
		request.setScanCompleteTime(new Date());
		helper.updateWebScanRequest(request);
		WebScanRequest read = helper.getWebScanRequest("REPO1").iterator().next();
		assertEquals("REPO1|nightly|true", read.getRepoId() + "|" + read.getJobName() + "|"
				+ read.getClasificationToInclude());
		assertNotNull(read.getScanCompleteTime());

		// R1 is not complete and has mail false. R2 is complete with mail null, and R3 is complete
		// with mail true.
		Report running = report("R1", "W1", "alice", null, false);
		helper.insertReport(running);
		helper.insertReport(report("R2", "W2", "alice", new Date(), null));
		helper.insertReport(report("R3", "W3", "bob", new Date(), true));
		// Only R2 qualifies. R1 has not completed, R3 already sent mail, and a null mail flag
		// counts as not sent.
		assertEquals("[R2]", values(helper.getReportWithPendingNotification(), "getReportId"));
		// Any completion time counts, even the epoch.
		running.setScanComplete(new Date(0));
		running.setLocation("/reports/R1.csv");
		helper.updateReport(running);
		assertEquals("[R1, R2]", values(helper.getReportWithPendingNotification(), "getReportId"));
		assertEquals("/reports/R1.csv", helper.getReportByWebRequestId("W1").getLocation());
		// alice owns R1 and R2, and bob owns R3.
		assertEquals(2, helper.getReportsByUser("alice").size());

		RunAsRequestLog runAs = new RunAsRequestLog();
		runAs.setRunAsRequestLogId("RA-1");
		runAs.setRunAsRequestorId("admin");
		runAs.setUserIdToRunAs("alice");
		helper.insertRunAsRequestLog(runAs);
		// A null log must not throw or add a row: the column check below expects one row only.
		helper.insertRunAsRequestLog(null);
		// The database renders the not-null test as TRUE, which shows the timestamp was filled at
		// insert without the test setting it.
		assertEquals(Arrays.asList("admin|alice|TRUE"), EmbeddedDatabase.column("webScans", "SELECT RUN_AS_REQUESTOR_ID"
				+ " || '|' || USER_ID_TO_RUN_AS || '|' || (REQUEST_TIMESTAMP IS NOT NULL) FROM LOG_RUNAS_REQUESTS"));
	}

	// User and repository summaries count incidents by their latest status; group names
	// count an owner's incidents per group.
	@Test
	public void summariesAndGroupNamesCountIncidents() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("summaries");
		EmbeddedDatabase.execute("summaries", "INSERT INTO INCIDENT (INCIDENT_ID, REPOSITORY_ID, BATCH_ID, RESOURCE_OWNER,"
				+ " GROUP_NAME) VALUES ('I1', 'REPO1', 'B1', 'alice', 'G1'), ('I2', 'REPO1', 'B1', 'alice', 'G2'),"
				+ " ('I3', 'REPO1', 'B1', 'bob', 'G1'), ('I4', 'REPO1', 'B2', 'bob', 'G1'), ('I5', 'REPO2', 'B1', 'alice', 'G1')",
				"INSERT INTO INCIDENT_STATUS VALUES ('S1', 'I1', 'PENDING_USER', DATE '2020-01-01', NULL),"
						+ " ('S2', 'I2', 'PENDING_USER', DATE '2020-01-01', NULL),"
						+ " ('S3', 'I2', 'CLOSED', DATE '2020-01-02', NULL),"
						+ " ('S4', 'I4', 'PENDING_USER', DATE '2020-01-01', NULL),"
						+ " ('S5', 'I5', 'PENDING_USER', DATE '2020-01-01', NULL)");

		// In B1 and REPO1, alice has I1, whose latest status is PENDING_USER, and I2, whose latest
		// status is CLOSED: 1 pending of 2. bob's only match, I3, has no status, so bob does not
		// appear here. I4 is excluded by its batch, and I5 by its repository.
		assertEquals("alice 1/2", users(helper.getUserPendingIncidentsSummary("B1", "REPO1")));
		// The full summary lists every owner, so bob appears as 0/1.
		assertEquals("alice 1/2, bob 0/1", users(helper.getAllUserIncidentsSummary("B1", "REPO1")));
		RepositorySummary summary = helper.getRepositoriesSummary("REPO1").get(0);
		// REPO1 has four incidents across both batches. Only I2 ends in CLOSED, leaving 3 open.
		assertEquals("4 3 1 1", summary.getAllIncidents() + " " + summary.getOpenIncidents() + " "
				+ summary.getSystemClosed() + " " + summary.getPendingSystem());
		List<GroupName> groups = helper.getGroupNamesForOwner("alice");
		// alice has I1 and I5 in G1 and I2 in G2, counted across repositories and whatever their
		// status.
		assertEquals("G1 2, G2 1", groups.get(0).getGroupName() + " " + groups.get(0).getViolationCount() + ", "
				+ groups.get(1).getGroupName() + " " + groups.get(1).getViolationCount());
	}

	/**
	 * A null complete time means the scan has not finished. sentMail may be null, false or true.
	 */
	private static Report report(String id, String webRequestId, String user, Date complete, Boolean sentMail) {
		Report report = new Report();
		report.setReportId(id);
		report.setWebRequestId(webRequestId);
		report.setUser(user);
		report.setStartTime(new Date());
		report.setScanComplete(complete);
		report.setSentMail(sentMail);
		return report;
	}

	/**
	 * Formats each summary as "user pending/all", separated by commas.
	 */
	private static String users(List<UserSummary> summaries) {
		StringBuilder users = new StringBuilder();
		for (UserSummary summary : summaries) {
			users.append(users.length() > 0 ? ", " : "").append(summary.getUser()).append(' ')
					.append(summary.getViolationsCount()).append('/').append(summary.getAllViolationsCount());
		}
		return users.toString();
	}
}
