/*
 * Small tests of utility classes: error classification results, UUID-based id factories, the
 * DCCTMonitor health check, time zone conversion, and the Timeout timer. Two of them touch
 * JVM-wide state. The monitor is a shared singleton, and the default time zone is changed and then
 * put back in a finally block.
 */
package com.ibm.dcct.utils.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.dcct.commons.data.ResourceClassificationResult;
import com.ibm.dcct.commons.exception.ClassificationException;
import com.ibm.dcct.commons.log.ClassifierLog;
import com.ibm.dcct.commons.log.ClassifierLogError;
import com.ibm.dcct.utils.classification.ClassificationError;
import com.ibm.dcct.utils.date.Date2NewTimeZone;
import com.ibm.dcct.utils.tools.monitor.DCCTMonitor;
import com.ibm.dcct.utils.uuid.factories.IncidentUUIDFactory;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class SmallToolsTest {

	// An error result carries the errors and the code in place of a classification.
	@Test
	public void classificationError() {
		List<ClassifierLogError> errors = Arrays.asList(new ClassifierLogError("doc-1", "timed out"));
		// When a code is given, its name takes the place of the classification.
		ResourceClassificationResult r = ClassificationError.getErrorResult("icm", "application/pdf", errors,
				ClassificationException.CODE.CLASSIFICATION_TIMEOUT, "2.1", "CF-1");
		assertEquals("CLASSIFICATION_TIMEOUT", r.getClassification());
		assertEquals(errors, r.getErrors());
		assertEquals("application/pdf", r.getMimeType());
		// The overload without a code classifies as "ERROR", and a null MIME type is accepted.
		assertEquals("ERROR", ClassificationError.getErrorResult("icm", null, errors, "2.1", "CF-1").getClassification());
	}

	// Ids are the factory's prefix and a new random UUID.
	@Test
	public void idFactories() {
		String id = new IncidentUUIDFactory().generate();
		// The pattern is "II-" followed by UUID.toString's lower-case hex form 8-4-4-4-12. Passing
		// id as the message shows it if the match fails.
		assertTrue(id, id.matches("II-[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
		assertNotEquals(id, new IncidentUUIDFactory().generate());
	}

	private static ClassifierLog log(String classification) {
		ClassifierLog log = new ClassifierLog();
		log.setClassification(classification);
		return log;
	}

	// Unhealthy only when each of the last three classifications is an error.
	@Test
	public void monitor() {
		// getInstance gives the shared monitor, so statuses added here stay in it after the test.
		DCCTMonitor monitor = DCCTMonitor.getInstance();
		monitor.addClassificationStatus(log("Confidential"));
		monitor.addClassificationStatus(log("ERROR"));
		monitor.addClassificationStatus(log("error"));
		// The last three are Confidential, ERROR and error, so one of them is not an error and the
		// monitor stays healthy.
		assertTrue(monitor.isDCCTRunnningOkay());
		monitor.addClassificationStatus(log("ERROR"));
		// The last three are now ERROR, error and ERROR. Since this counts as unhealthy, "error"
		// must match regardless of case.
		assertFalse(monitor.isDCCTRunnningOkay());
		// One non-error among the last three is enough to make the monitor healthy again.
		monitor.addClassificationStatus(log("Public"));
		assertTrue(monitor.isDCCTRunnningOkay());
	}

	// A date moved between time zones.
	@Test
	public void timeZones() {
		TimeZone before = TimeZone.getDefault();
		// A fixed UTC default makes the expected instants independent of the machine's zone.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			// Twelve hours after the epoch is noon UTC.
			Date noon = new Date(12 * 3600 * 1000L);
			// Noon read as wall time in GMT-05:00 is 17:00 UTC, which adds five hours.
			assertEquals(new Date(17 * 3600 * 1000L), Date2NewTimeZone.fromSpecificTz2CurrentTz(noon, "GMT-05:00"));
			// Noon UTC shown as GMT+02:00 wall time is 14:00, which comes back as 14 hours after
			// the epoch under the UTC default.
			assertEquals(new Date(14 * 3600 * 1000L), Date2NewTimeZone.change(noon, TimeZone.getTimeZone("GMT+02:00")));
		} finally {
			TimeZone.setDefault(before);
		}
	}

	// A timer that runs out says so, a stopped one does not.
	@Test
	public void timeout() {
		Timeout running = new Timeout(1000);
		// run() is called directly on the test thread, not started on a new one, so the assertion
		// sees the state run left behind.
		running.run();
		assertTrue(running.isTimeout());
		Timeout stopped = new Timeout(1000);
		// Calling stop before run leaves isTimeout false once run returns.
		stopped.stop();
		stopped.run();
		assertFalse(stopped.isTimeout());
	}
}
