/*
 * Tests DBHelper's notification storage on an embedded database that EmbeddedDatabase.open creates
 * under a name given by each test. The first test writes a notification and reads it back. It then
 * adds groups, errors and notified entities, and checks how open errors are listed, paged and
 * counted before and after a status change. The second test expects a group batch holding a
 * duplicate row to fail with a ClassificationException and keep none of its rows. Rows that
 * DBHelper has no insert for are written as SQL through EmbeddedDatabase.execute, and results are
 * read back with EmbeddedDatabase.column and values.
 */
package com.ibm.dcct.commons.log.db;

import static com.ibm.dcct.commons.log.db.EmbeddedDatabase.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.dcct.commons.exception.ClassificationException;
import com.ibm.dcct.commons.log.EntitiesNotified;
import com.ibm.dcct.commons.log.Notification;
import com.ibm.dcct.commons.log.NotificationError;
import com.ibm.dcct.commons.log.NotificationError.ResendFlagValues;
import com.ibm.dcct.commons.log.NotificationGroup;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class NotificationTest {

	// A notification, its groups, errors and notified entities are written; open errors are
	// listed by group, paged and counted until their status closes them; the repository's
	// notification data is read for an action.
	@Test
	public void notificationsAndTheirErrorsAreWrittenAndSelected() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("notifications");
		Notification notification = new Notification();
		notification.setNotificationId("N1");
		notification.setIncidentId("I1");
		notification.setNotificationMethod(Notification.NotificationMethod.EMAIL.name());
		notification.setNotificationLevel(Notification.NotificationLevel.FIRST.name());
		notification.setTextUsedForNotification("Please act");
		helper.insertNotification(notification);
		Notification read = helper.getNotificationById("N1");
		// The four fields are compared as one list, so a failure shows every field at once.
		assertEquals(Arrays.asList("I1", "EMAIL", "FIRST", "Please act"), Arrays.asList(read.getIncidentId(),
				read.getNotificationMethod(), read.getNotificationLevel(), read.getTextUsedForNotification()));

		// Group row N2 names a notification that was never inserted, and the count of 2 shows that
		// the insert still keeps it.
		helper.insertNotificationGroup(Arrays.asList(new NotificationGroup("G1", "N1"), new NotificationGroup("G1", "N2")));
		assertEquals("2", EmbeddedDatabase.column("notifications", "SELECT COUNT(*) FROM NOTIFICATION_GROUPS").get(0));
		// The errors are passed out of order, E2 before E1. Ids and times rise together (E1 at
		// 1000 ms, E2 at 2000 ms), so the expected list [E1, E2] holds whether the query sorts by
		// id or by time. E3 belongs to another group and has flag NO.
		helper.insertNotificationError(Arrays.asList(error("E2", "owners", ResendFlagValues.YES, 2000),
				error("E1", "owners", ResendFlagValues.YES, 1000), error("E3", "admins", ResendFlagValues.NO, 3000)));
		List<NotificationError> open = helper.getOpenNotificationErrorsByGroupName("owners");
		assertEquals("[E1, E2]", values(open, "getNotificationErrorId"));
		assertEquals(new Date(1000), open.get(0).getErrorTs());
		// The total covers every group, yet only 2 of the 3 errors count: E3, with resend flag NO,
		// is not open.
		assertEquals(Integer.valueOf(2), helper.countOpenNotificationErrors());
		// The paging values are strings. Offset 1 with limit 1 skips E1 and returns only E2.
		Map<String, String> page = new HashMap<String, String>();
		page.put("offset", "1");
		page.put("limit", "1");
		assertEquals("[E2]", values(helper.getPaginatedOpenNotificationErrors(page), "getNotificationErrorId"));

		// The update object carries only the id and the flag NO, with no group. It is still enough
		// to close E1, so both the group list and the total drop by one.
		helper.updateNotificationErrorStatus(error("E1", null, ResendFlagValues.NO, 0));
		assertEquals("[E2]", values(helper.getOpenNotificationErrorsByGroupName("owners"), "getNotificationErrorId"));
		assertEquals(Integer.valueOf(1), helper.countOpenNotificationErrors());

		EntitiesNotified entity = new EntitiesNotified();
		entity.setNotificationId("N1");
		entity.setEntityNotified("ann@example.com");
		helper.insertEntitiesNotified(Arrays.asList(entity));
		assertEquals(Arrays.asList("ann@example.com"),
				EmbeddedDatabase.column("notifications", "SELECT ENTITY_NOTIFIED FROM ENTITIES_NOTIFIED"));

		// The four values follow the table's column order. The row is read back by repository id
		// and the second key.
		EmbeddedDatabase.execute("notifications", "INSERT INTO REPO_NOTIFICATION_CONFIG VALUES ('REPO1', 'AGM1', 'Subject', 'Ref')");
		assertEquals("Subject", helper.getNotificationData("REPO1", "AGM1").getNotificationEmailSubject());
	}

	// A batch of groups is committed whole or not at all, and a failed batch
	// leaves the client ready for the next one.
	@Test
	public void aFailingBatchCommitsNoneOfItsRows() throws Exception {
		// A database of its own keeps this test's G1/N1 row apart from the same row in the other
		// test.
		DBHelper helper = EmbeddedDatabase.open("notificationBatches");
		try {
			// The second group repeats the first, and the test expects the whole call to fail.
			helper.insertNotificationGroup(Arrays.asList(new NotificationGroup("G1", "N1"), new NotificationGroup("G1", "N1")));
			fail("duplicate group row");
		} catch (ClassificationException expected) {
		}
		helper.insertNotificationGroup(Arrays.asList(new NotificationGroup("G2", "N1")));
		// Only G2 is found, so the G1 row that came first in the failed batch was not kept.
		assertEquals(Arrays.asList("G2"),
				EmbeddedDatabase.column("notificationBatches", "SELECT NOTIFICATION_GROUP_ID FROM NOTIFICATION_GROUPS"));
	}

	/**
	 * Builds an error tied to notification N1. ts counts milliseconds from the epoch, so 1000
	 * gives a time one second after it.
	 */
	private static NotificationError error(String id, String group, ResendFlagValues flag, long ts) {
		NotificationError error = new NotificationError();
		error.setNotificationErrorId(id);
		error.setNotificationId("N1");
		error.setGroupName(group);
		error.setResendFlag(flag);
		error.setErrorTs(new Date(ts));
		return error;
	}
}
