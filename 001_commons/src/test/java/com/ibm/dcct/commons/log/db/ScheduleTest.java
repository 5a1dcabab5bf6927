/*
 * Tests cron schedule storage and parsing. The first test stores an active and an inactive
 * schedule for one repository. It checks that only the active one is read back, with its
 * repository, and marks a scan's start and end on it. It also writes an empty scheduler history
 * row. The second test builds schedules straight from cron text and expects exactly five
 * whitespace-separated fields.
 */
package com.ibm.dcct.commons.log.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dcct.commons.log.CronSchedule;
import com.ibm.dcct.commons.log.QrtzSchedulerHistory;
import com.ibm.dcct.commons.log.Repository;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;

public class ScheduleTest {

	// Schedules are stored, the active ones come back with their repository, a scan's
	// start and end are marked with the database's time, and the scheduler's history is written.
	@Test
	public void activeSchedulesAreReadAndTheirScansMarked() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("schedules");
		Repository repository = new Repository();
		repository.setRepositoryId("REPO1");
		repository.setRepositoryName("wiki");
		// The schedules refer to this repository, and the read expects its name back with the
		// schedule.
		helper.insertRepository(repository);
		CronSchedule schedule = schedule("S1", "5 0 * * 1-5", repository);
		schedule.setRunningNow("false");
		helper.insertCronSchedule(schedule);
		CronSchedule inactive = schedule("S2", "0 12 1 * *", repository);
		inactive.setActive("false");
		helper.insertCronSchedule(inactive);

		// S2 is inactive, so single requires that only S1 comes back.
		CronSchedule read = single(helper.getActiveSceduledScans());
		// A schedule's toString gives its five fields joined by single spaces.
		assertEquals("S1 5 0 * * 1-5 wiki", read.getScheduleId() + " " + read + " " + read.getRepository().getRepositoryName());
		// The test expects active and automated to hold although it never set them.
		assertTrue(read.isActive() && read.isAutomated() && !read.isRunningNow() && !read.isRepeats());
		assertNull(read.getLastScanStartTs());

		// The lower bound is one second early, so a database clock slightly behind the JVM clock
		// still passes.
		long before = System.currentTimeMillis() - 1000;
		helper.setScanStart4CronSchedule(schedule);
		read = single(helper.getActiveSceduledScans());
		assertTrue(read.isRunningNow());
		assertTrue(read.getLastScanStartTs().getTime() >= before);
		assertNull(read.getLastCompletedScansTs());
		helper.setScanEnd4CronSchedule(schedule);
		read = single(helper.getActiveSceduledScans());
		assertFalse(read.isRunningNow());
		// The completion time may equal the start time but must not come before it.
		assertFalse(read.getLastCompletedScansTs().before(read.getLastScanStartTs()));

		// An empty history object still gets a HISTORY_TS. COUNT skips nulls, so the result of 1
		// proves it was set.
		helper.insertQrtzSchedulerHistory(new QrtzSchedulerHistory());
		assertEquals(Arrays.asList("1"),
				EmbeddedDatabase.column("schedules", "SELECT COUNT(HISTORY_TS) FROM QRTZ_SCHEDULER_HISTORY"));
	}

	// A schedule is parsed from exactly five fields "m h dom mon dow".
	@Test
	public void cronSchedulesParseFiveFields() {
		// The double space between 30 and 2 still gives five fields, so runs of whitespace count
		// as a single separator.
		CronSchedule schedule = new CronSchedule("30  2 1,15 * 0");
		assertEquals(Arrays.asList("30", "2", "1,15", "*", "0"), Arrays.asList(schedule.getMinute(), schedule.getHour(),
				schedule.getDayOfMonth(), schedule.getMonth(), schedule.getDayOfWeek()));
		// Four fields and six fields must both throw.
		for (String wrong : new String[] { "5 0 * *", "0 5 0 * * *" }) {
			try {
				new CronSchedule(wrong);
				fail(wrong);
			} catch (RuntimeException expected) {
			}
		}
	}

	private static CronSchedule schedule(String id, String cron, Repository repository) {
		CronSchedule schedule = new CronSchedule(cron);
		schedule.setScheduleId(id);
		schedule.setRepository(repository);
		return schedule;
	}

	/**
	 * Fails unless there is exactly one schedule, then returns it.
	 */
	private static CronSchedule single(Collection<CronSchedule> schedules) {
		assertEquals(1, schedules.size());
		return schedules.iterator().next();
	}
}
