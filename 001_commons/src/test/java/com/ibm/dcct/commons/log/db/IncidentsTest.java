/*
 * Exercises DBHelper's incident statements against embedded databases, one name per test so each
 * sees only its own rows: incidents with evidences and owners, the status history and its filters,
 * a user's violations, incident actions with action groups, and the action and reclassify error
 * logs. Rows come from small factory methods that fix predictable values, such as a resource URI
 * built from the id, severity 0.5 and a reporting time of 1000 ms, and the reads are checked
 * against those values. The action-group test writes its definition and map rows in SQL through
 * EmbeddedDatabase.execute. One test needs no database and compares IncidentAction's date-time
 * strings.
 */
package com.ibm.dcct.commons.log.db;

import static com.ibm.dcct.commons.log.db.EmbeddedDatabase.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.dcct.commons.data.Violation;
import com.ibm.dcct.commons.log.ClassifierLog;
import com.ibm.dcct.commons.log.GroupedIncidentEvidence;
import com.ibm.dcct.commons.log.Incident;
import com.ibm.dcct.commons.log.IncidentAction;
import com.ibm.dcct.commons.log.IncidentActionErrorLog;
import com.ibm.dcct.commons.log.IncidentEvidence;
import com.ibm.dcct.commons.log.IncidentStatus;
import com.ibm.dcct.commons.log.OwnerID;
import com.ibm.dcct.commons.log.ReclassifyErrorLog;
import com.ibm.dcct.commons.log.RepoActionGroupMap;
import com.ibm.dcct.commons.log.Repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class IncidentsTest {

	/**
	 * Milliseconds in one day (86,400,000), used to put a due date two days ahead.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	// An incident with its evidences and owners is written, read by id, by classifier log and
	// by resource, updated; new evidences replace the old ones in the reads and the grouped view.
	@Test
	public void incidentsAreWrittenWithEvidencesAndOwnersAndRead() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("incidents");
		Incident incident = incident("I-1", "REPO1", "owner@x");
		// E-1 and E-2 share file a.doc and location BODY, and E-3 is b.doc in ODD_HEADER, so the
		// grouped view below should merge the first two.
		incident.setEvidences(Arrays.asList(evidence("E-1", "a.doc", "BODY", null), evidence("E-2", "a.doc", "BODY",
				null), evidence("E-3", "b.doc", "ODD_HEADER", null)));
		helper.insertIncident(incident);
		helper.insertIncident(incident("I-2", "REPO1", "other@x"));
		helper.insertIncident(incident("I-2", "REPO1", "other@x")); // the same id again does not throw
		Incident read = helper.getIncident("I-1");
		assertEquals("http://host/I-1", read.getResourceUri());
		assertEquals(Double.valueOf(0.5), read.getSeverityLevel());
		assertEquals(3, read.getEvidences().size());
		helper.insertClassifierLog(log("L-1", 1000));
		helper.insertClassifierLog(log("L-2", 2000));
		assertEquals("I-1", helper.getIncidentFor(log("L-3", 0)).getIncidentId());
		assertEquals("L-2", helper.getLastClassifierLogForIncident(read).getLogId());
		assertEquals("[I-2]", values(helper.selectAlreadyProccessedIncidents(Arrays.asList("http://host/I-2",
				"other")), "getIncidentId"));

		read.setComments("reviewed");
		helper.updateIncident(read);
		assertEquals("reviewed", helper.getIncident("I-1").getComments());

		// Groups are file plus location with a count: a.doc/BODY twice, then b.doc/ODD_HEADER
		// once, with the locations in their friendly forms Body and Header.
		Iterator<GroupedIncidentEvidence> grouped = helper.getGroupedIncidentEvidenceFor(read).iterator();
		GroupedIncidentEvidence group = grouped.next();
		assertEquals("a.doc Body 2", group.getResourceNameLocation() + " " + group.getFriendlyEvidenceLocation() + " "
				+ group.getOccurences());
		group = grouped.next();
		assertEquals("b.doc Header 1", group.getResourceNameLocation() + " " + group.getFriendlyEvidenceLocation() + " "
				+ group.getOccurences());
		assertFalse(grouped.hasNext());
		// The update replaces every evidence of I-1 with the one given, leaving E-4 alone and a
		// single group.
		helper.updateIncidentEvidencesForIncident(Arrays.asList(evidence("E-4", "c.doc", "BODY", null)), "I-1");
		assertEquals("[E-4]", values(helper.getIncidentEvidences("I-1"), "getIncidentEvidenceId"));
		assertEquals(1, helper.getGroupedIncidentEvidenceFor(read).size());

		// A functional manager is added as co-owner, and it is expected to be the first owner read
		// back.
		helper.insertIncidentOwner(new OwnerID("co@x", "I-1", OwnerID.PersonType.FUNCTIONAL,
				OwnerID.OwnershipRole.MANAGER));
		OwnerID owner = helper.getOwnersFor(read).iterator().next();
		assertEquals("co@x", owner.getPersonId());
	}

	// The status history: closeIncident adds a CLOSED row (id and time from the database) that
	// becomes the latest; the filters, the overdue and newly created incidents, the friendly pages.
	@Test
	public void statusHistoryIsKeptAndQueried() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("incidentStatus");
		Incident overdue = incident("I-1", "REPO1", "owner@x");
		Incident closed = incident("I-2", "REPO1", "other@x");
		Incident fresh = incident("I-3", "REPO2", "other@x");
		// The time += 1000 gives creation times of 1000, 2000 and 3000 ms, one PENDING_USER row
		// per incident, with ids SI-1, SI-2 and SI-3 ("S" plus the incident id).
		long time = 0;
		for (Incident incident : Arrays.asList(overdue, closed, fresh)) {
			helper.insertIncident(incident);
			helper.insertIncidentStatus(status("S" + incident.getIncidentId(), incident, time += 1000));
		}
		// The CLOSED row is written by closeIncident alone, so the checks expect an IS- prefixed
		// id and a creation time later than 1000 ms.
		helper.closeIncident(closed);
		IncidentStatus last = helper.getLastIncidentStatusByIncidentId("I-2");
		assertEquals("CLOSED", last.getStatus());
		assertTrue(last.getIncidentStatusId().startsWith("IS-"));
		assertTrue(last.getCreatedAt().getTime() > 1000);
		assertEquals("http://host/I-2", last.getIncident().getResourceUri());
		assertEquals(last.getIncidentStatusId(), helper.getIncidentStatusFor(closed).getIncidentStatusId());
		// The history comes in creation order, the PENDING_USER row first and then the CLOSED one.
		assertEquals("[PENDING_USER, CLOSED]", values(helper.getIncidentStatusHistoryByIncidentId("I-2"), "getStatus"));

		Map<String, String> filters = new HashMap<String, String>();
		filters.put("REPOSITORY_ID", "REPO1");
		// REPO1 holds I-1 and I-2, so three rows match: SI-1, SI-2 and the CLOSED row. Adding
		// USER_ID owner@x narrows them to SI-1, the only REPO1 incident that owner@x owns.
		assertEquals("[PENDING_USER, PENDING_USER, CLOSED]", values(helper.getIncidentStatus(filters), "getStatus"));
		filters.put("USER_ID", "owner@x");
		assertEquals("[SI-1]", values(helper.getIncidentStatus(filters), "getIncidentStatusId"));

		// Both actions fell due at 5000 ms, long past, but I-2 is closed, so only SI-1 is expected
		// as overdue. That holds with an empty map and again with the policy AG-1 (the factory's
		// group) added to a map that still holds the repository and user keys.
		helper.insertIncidentAction(action("X-1", "I-1", new Date(5000)));
		helper.insertIncidentAction(action("X-2", "I-2", new Date(5000)));
		assertEquals("[SI-1]", values(helper.getOverDueIncidentsStatus(new HashMap<String, String>()),
				"getIncidentStatusId"));
		filters.put("policy", "AG-1");
		assertEquals("[SI-1]", values(helper.getOverDueIncidentsStatus(filters), "getIncidentStatusId"));
		Repository repository = new Repository();
		repository.setRepositoryId("REPO2");
		// I-3 is the only incident in REPO2, so SI-3 is the expected new one.
		assertEquals("[SI-3]", values(helper.getNewlyCreatedIncidents(repository), "getIncidentStatusId"));

		// Friendly filters take a list per key. The expected pages fit one latest status per
		// incident, newest first: the CLOSED row (just created), then SI-3 (3000 ms) with limit 2,
		// and SI-1 (1000 ms) alone at offset 2.
		Map<String, List<String>> friendly = new HashMap<String, List<String>>();
		friendly.put("REPOSITORY_ID", Arrays.asList("REPO1", "REPO2"));
		friendly.put("limit", Arrays.asList("2"));
		assertEquals("[" + last.getIncidentStatusId() + ", SI-3]", values(helper.getFriendlyIncidentStatus(friendly),
				"getIncidentStatusId"));
		friendly.put("offset", Arrays.asList("2"));
		assertEquals("[SI-1]", values(helper.getFriendlyIncidentStatus(friendly), "getIncidentStatusId"));
		friendly.remove("offset");
		// A list of users matches any of its entries; no incident belongs to nobody, so within the
		// limit of 2 only owner@x's SI-1 remains.
		friendly.put("USER_ID", Arrays.asList("owner@x", "nobody"));
		assertEquals("[SI-1]", values(helper.getFriendlyIncidentStatus(friendly), "getIncidentStatusId"));
	}

	// A user's violations, as owner or co-owner, with the due-date label and the pending-user
	// rule read from the last action.
	@Test
	public void violationsOfAUserCarryDueDateAndPendingState() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("violations");
		Incident own = incident("I-1", "REPO1", "user@x");
		// E-1 is in a special location and E-2 is not, so the count of special-location evidences
		// should be 1.
		own.setEvidences(Arrays.asList(evidence("E-1", "a.doc", "BODY", "true"), evidence("E-2", "b.doc", "BODY",
				"false")));
		Incident coOwned = incident("I-2", "REPO1", "boss@x");
		// I-3 belongs to else@x and gets no owner entry for user@x, so it should not show among
		// user@x's violations.
		for (Incident incident : Arrays.asList(own, coOwned, incident("I-3", "REPO1", "else@x"))) {
			helper.insertIncident(incident);
			helper.insertIncidentStatus(status("S" + incident.getIncidentId(), incident, 1000));
		}
		// I-2's resource owner is boss@x, so this entry is what lets I-2 reach user@x through the
		// co-owner parameter.
		helper.insertIncidentOwner(new OwnerID("user@x", "I-2", OwnerID.PersonType.REGULAR,
				OwnerID.OwnershipRole.OWNER));
		// Due two days and one minute from now, so the label should start with "2 days, 0h"; the
		// extra minute keeps it from dropping below two days while the test runs.
		helper.insertIncidentAction(action("X-1", "I-1", new Date(System.currentTimeMillis() + 2 * DAY + 60000)));
		// I-2's action fell due at 5000 ms and already has map M-1, so I-2 should read Expired!
		// and not pending on the user, while I-1's action has no map and stays pending.
		IncidentAction chosen = action("X-2", "I-2", new Date(5000));
		chosen.setActionGroupMapId("M-1");
		helper.insertIncidentAction(chosen);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("resourceOwner", "user@x");
		params.put("resourceCoOwner", "user@x");
		// I-1 is expected first and I-2 second, and I-3 not at all.
		Iterator<Violation> violations = helper.getViolationsByUser(params).iterator();
		Violation pending = violations.next();
		assertEquals("I-1", pending.getIncidentId());
		assertTrue(pending.isUserPendingAction());
		assertTrue(pending.getDaysLeftToDueDate(), pending.getDaysLeftToDueDate().startsWith("2 days, 0h"));
		assertEquals("[a.doc, b.doc]", pending.getEvidenceFileNames().toString());
		assertEquals(Integer.valueOf(1), pending.getNumberOfSpecialLocationEvidences());
		assertEquals("container", pending.getResourceContainerLocation());
		Violation expired = violations.next();
		assertFalse(expired.isUserPendingAction());
		assertEquals("Expired!", expired.getDaysLeftToDueDate());
		assertEquals("user@x", expired.getOwners().get(0).getPersonId());
		assertFalse(violations.hasNext());
	}

	// Actions are inserted and updated; the last one, the last taken, the four histories and
	// the user actions to validate; action groups, their maps and definitions.
	@Test
	public void incidentActionsAndActionGroupsAreRead() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("incidentActions");
		// Writes two group definitions, two action definitions, three maps and REPO1's first
		// group. The maps of AG-1 go in reverse display order, M-2 (order 2) before M-1 (order 1),
		// so ordered reads show they sort by display order and not by insertion.
		EmbeddedDatabase.execute("incidentActions",
				"INSERT INTO ACTION_GROUP_DEFINITION VALUES ('AG-1', 'Notify', 'AG-2', 'AG-3'), ('AG-2', 'Review', NULL, NULL)",
				"INSERT INTO ACTION_DEFINITION VALUES ('A-1', 'Remove', 'Verifier', 'USER', 'UserPerformer', 'E1'),"
						+ " ('A-2', 'Keep', NULL, 'USER', 'UserPerformer', 'E2')",
				"INSERT INTO REPO_ACTION_GROUP_MAP (ACTION_GROUP_MAP_ID, ACTION_GROUP_ID, ACTION_ID, REPOSITORY_ID,"
						+ " ACTION_DISPLAY_ORDER, ACTION_DISPLAY_TEXT, ACTION_DURATION_DAYS) VALUES"
						+ " ('M-2', 'AG-1', 'A-2', 'REPO1', 2, 'Keep', 7), ('M-1', 'AG-1', 'A-1', 'REPO1', 1, 'Remove', 3),"
						+ " ('M-3', 'AG-2', 'A-1', 'REPO1', 1, 'Review', 1)",
				"INSERT INTO REPO_FIRST_ACTION_GROUP VALUES ('REPO1', 'AG-1')");
		Incident incident = incident("I-1", "REPO1", "user@x");
		helper.insertIncident(incident);
		helper.insertIncidentStatus(status("S-1", incident, 1000));
		// Two SYSTEM actions taken at 1500 and 2500 ms (creation time plus 500); X-2, the later,
		// is expected as the last executed action.
		helper.insertIncidentAction(taken("X-1", "AG-1", "M-1", 1000));
		helper.insertIncidentAction(taken("X-2", "AG-2", "M-3", 2000));
		// X-3 is a USER action of AG-1 with no map chosen yet, and while it has none it is not yet
		// among the actions to validate.
		IncidentAction user = action("X-3", "I-1", new Date(9000));
		user.setActionGroupId("AG-1");
		user.setCreatedAt(new Date(3000));
		helper.insertIncidentAction(user);
		Repository repository = new Repository();
		repository.setRepositoryId("REPO1");
		assertTrue(helper.getUserIncidentActions2ValidateFor(repository).isEmpty());
		// Setting map M-2, a commit date and a justification, then updating, turns X-3 into an
		// action to validate.
		user.setActionGroupMapId("M-2");
		user.setActionCommitDate(new Date(4000));
		user.setActionJustification("not sensitive");
		helper.updateIncidentAction(user);

		assertEquals("not sensitive", helper.getIncidentActionFor(incident).getActionJustification());
		assertEquals("X-2", helper.getLastKnowIncidentActionExecutedFor(incident).getIncidentActionsId());
		// The history should hold only the two SYSTEM actions, and the last path only the user
		// action X-3.
		assertEquals("[X-1, X-2]", values(helper.getActionsHistoryFor(incident), "getIncidentActionsId"));
		assertEquals("[X-3]", values(helper.getLastPathActionsHistoryFor(incident), "getIncidentActionsId"));
		assertEquals("[X-3]", values(helper.getUserIncidentActions2ValidateFor(repository), "getIncidentActionsId"));
		// Copied into a list so entries can be indexed: the third entry, X-3, carries map M-2,
		// whose display text is Keep.
		List<IncidentAction> all = new ArrayList<IncidentAction>(helper.getAllActionsHistoryFor("I-1"));
		assertEquals("Keep", all.get(2).getActionGroupMap().getActionDisplayText());
		// The first full-history entry, X-1, joins group AG-1 (Notify) and map M-1, whose action
		// A-1 is Remove.
		List<IncidentAction> full = new ArrayList<IncidentAction>(helper.getFullActionsHistoryFor(incident));
		assertEquals("Notify", full.get(0).getActionGroup().getActionGroupName());
		assertEquals("Remove", full.get(0).getActionGroupMap().getActionId().getActionName());

		assertEquals("AG-1", helper.getFirstActionGroupId("REPO1").getActionGroupId());
		assertEquals("[M-1, M-2]", values(helper.selectRepActionGroupMapByActionGroupId("AG-1"), "getActionGroupMapId"));
		// M-1 has the lowest display order in AG-1, so it is the first map. It carries its 3 days,
		// A-1's verifier class and AG-1's sufNextActionGroupId, AG-3, and enabled reads true
		// although the insert names no such column.
		RepoActionGroupMap first = helper.selectFirstRepActionGroupMapByActionGroupId("AG-1");
		assertEquals("M-1 3 true Verifier AG-3", first.getActionGroupMapId() + " " + first.getActionDurationDays() + " "
				+ first.isEnabled() + " " + first.getActionId().getActionVerifierClass() + " "
				+ first.getActionGroupId().getSufNextActionGroupId());
		assertEquals("Review", helper.selectRepActionGroupMapByActionGroupMapId("M-3").getActionDisplayText());
		assertEquals("AG-2", helper.selectActionGroupDefinitionById("AG-1").getNextActionGroupId());
	}

	// An action's commit and creation date-time strings tell 9:30 from 21:30 on the same day.
	@Test
	public void actionDateTimeStringsTellMorningFromEvening() {
		// The two times differ only by 12 hours, so the strings can differ only if the format
		// keeps an hour past 12 or an AM/PM marker. Seconds and milliseconds left by Calendar.set
		// are the same in both.
		Calendar calendar = Calendar.getInstance();
		calendar.set(2024, Calendar.MARCH, 5, 9, 30);
		IncidentAction morning = action("X-1", "I-1", null);
		morning.setActionCommitDate(calendar.getTime());
		morning.setCreatedAt(calendar.getTime());
		calendar.set(Calendar.HOUR_OF_DAY, 21);
		IncidentAction evening = action("X-2", "I-1", null);
		evening.setActionCommitDate(calendar.getTime());
		evening.setCreatedAt(calendar.getTime());
		assertFalse(morning.getActionCommitDateTimeStr().equals(evening.getActionCommitDateTimeStr()));
		assertFalse(morning.getCreatedAtDateTimeStr().equals(evening.getCreatedAtDateTimeStr()));
	}

	// Action and reclassify error logs are inserted and updated; the not processed ones are
	// listed, paged within their bounds and counted alike.
	@Test
	public void errorLogsAreListedPagedAndCounted() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("errorLogs");
		helper.insertIncident(incident("I-1", "REPO1", "user@x"));
		helper.insertIncident(incident("I-2", "REPO2", "user@x"));
		IncidentAction action = action("X-1", "I-1", null);
		helper.insertIncidentAction(action);
		List<IncidentActionErrorLog> actionErrors = new ArrayList<IncidentActionErrorLog>();
		List<ReclassifyErrorLog> reclassifyErrors = new ArrayList<ReclassifyErrorLog>();
		// Four errors of each kind at 1000 to 4000 ms; number 2 belongs to I-2 in REPO2 and the
		// rest to I-1 in REPO1, and AE-4 is flagged successful.
		for (int i = 1; i <= 4; i++) {
			IncidentActionErrorLog error = new IncidentActionErrorLog();
			error.setIncidentActionErrorId("AE-" + i);
			error.setIncidentAction(action);
			error.setIncidentId(i == 2 ? "I-2" : "I-1");
			error.setErrorReportedTs(new Date(i * 1000));
			error.setSuccess(i == 4 ? "true" : "false");
			helper.insertIncidentActionErrorLog(error);
			actionErrors.add(error);
			ReclassifyErrorLog reclassify = new ReclassifyErrorLog();
			reclassify.setReclassifyErrorLogId("RE-" + i);
			reclassify.setIncidentId(i == 2 ? "I-2" : "I-1");
			reclassify.setErrorReportedTs(new Date(i * 1000));
			helper.insertReclassifyErrorLog(reclassify);
			reclassifyErrors.add(reclassify);
		}
		// Marking AE-3 as reprocessed, together with AE-4's success flag, leaves AE-1 and AE-2
		// open; RE-4 gets a time and an author, leaving RE-1 to RE-3.
		actionErrors.get(2).setReProcessedTs(new Date());
		helper.updateIncidentActionErrorLog(actionErrors.get(2));
		reclassifyErrors.get(3).setReProcessedTs(new Date());
		reclassifyErrors.get(3).setReprocessedAuthor("admin");
		helper.updateReclassifyErrorLog(reclassifyErrors.get(3));

		Collection<IncidentActionErrorLog> open = helper.getIncidentActionsLogErrors();
		assertEquals("[AE-1, AE-2]", values(open, "getIncidentActionErrorId"));
		IncidentActionErrorLog error = open.iterator().next();
		assertEquals("X-1", error.getIncidentAction().getIncidentActionsId());
		// The action error was written without an action group map, so none is expected back.
		assertNull(error.getActionGroupMap());
		assertEquals(Integer.valueOf(2), helper.countActionsLogErrors());
		// The action-error pages use lower-case keys. Offset 1 of the two open errors leaves AE-2,
		// and limit 1 within REPO1 gives AE-1, since AE-2 belongs to REPO2.
		assertEquals("[AE-2]", values(helper.getPaginatedIncidentActionsLogErrors(page("offset", "1", "limit", "5")),
				"getIncidentActionErrorId"));
		assertEquals("[AE-1]", values(helper.getPaginatedIncidentActionsLogErrors(page("limit", "1", "repositoryId",
				"REPO1")), "getIncidentActionErrorId"));

		assertEquals("[RE-1, RE-2, RE-3]", values(helper.getReclassifyErrorLogNotProcessed(), "getReclassifyErrorLogId"));
		assertEquals(Integer.valueOf(3), helper.countReclassifyErrorLog());
		// The reclassify pages use upper-case LIMIT and OFFSET: two rows, then the third. With
		// last set to true and REPO1, RE-2 (REPO2) drops out and the order turns newest first,
		// RE-3 (3000 ms) before RE-1 (1000 ms).
		assertEquals("[RE-1, RE-2]", values(helper.getPaginatedReclassifyErrorLogNotProcessed(page("LIMIT", "2")),
				"getReclassifyErrorLogId"));
		assertEquals("[RE-3]", values(helper.getPaginatedReclassifyErrorLogNotProcessed(page("LIMIT", "2", "OFFSET", "2")),
				"getReclassifyErrorLogId"));
		assertEquals("[RE-3, RE-1]", values(helper.getPaginatedReclassifyErrorLogNotProcessed(page("last", "true",
				"repositoryId", "REPO1")), "getReclassifyErrorLogId"));
	}

	private static Incident incident(String id, String repositoryId, String owner) {
		Incident incident = new Incident();
		incident.setIncidentId(id);
		incident.setRepositoryId(repositoryId);
		incident.setResourceUri("http://host/" + id);
		incident.setResourceOwner(owner);
		incident.setResourceContainerLoc("container");
		incident.setSeverityLevel(0.5);
		incident.setIncidentReportedAt(new Date(1000));
		return incident;
	}

	/**
	 * The evidence always belongs to I-1; special is stored as the special-location text, and null
	 * means none.
	 */
	private static IncidentEvidence evidence(String id, String file, String location, String special) {
		IncidentEvidence evidence = new IncidentEvidence();
		evidence.setIncidentEvidenceId(id);
		evidence.setIncidentId("I-1");
		evidence.setEvidence("confidential");
		evidence.setEvidenceLocation(location);
		evidence.setResourceNameLocation(file);
		evidence.setSpecialLocation(special);
		return evidence;
	}

	private static ClassifierLog log(String id, long time) {
		ClassifierLog log = new ClassifierLog();
		log.setLogId(id);
		log.setRepositoryId("REPO1");
		log.setDataURL("http://host/I-1");
		log.setClassificationPositive(true);
		log.setTimestamp(new Date(time));
		return log;
	}

	/**
	 * Each status starts as PENDING_USER, stored as the enum constant's name.
	 */
	private static IncidentStatus status(String id, Incident incident, long time) {
		IncidentStatus status = new IncidentStatus();
		status.setIncidentStatusId(id);
		status.setIncident(incident);
		status.setStatus(IncidentStatus.STATUS.PENDING_USER.toString());
		status.setCreatedAt(new Date(time));
		return status;
	}

	/**
	 * Each action is a USER action of group AG-1; a null due date means no deadline is set.
	 */
	private static IncidentAction action(String id, String incidentId, Date due) {
		IncidentAction action = new IncidentAction();
		action.setIncidentActionsId(id);
		action.setIncidentId(incidentId);
		action.setActionGroupId("AG-1");
		action.setActionPerformer(RepoActionGroupMap.ACTION_PERFORMER.USER.toString());
		action.setActionDue(due);
		return action;
	}

	/**
	 * A SYSTEM action of I-1 in the given group and map, taken 500 ms after its creation.
	 */
	private static IncidentAction taken(String id, String group, String map, long time) {
		IncidentAction action = action(id, "I-1", null);
		action.setActionGroupId(group);
		action.setActionGroupMapId(map);
		action.setActionPerformer(RepoActionGroupMap.ACTION_PERFORMER.SYSTEM.toString());
		action.setCreatedAt(new Date(time));
		action.setActionTaken(new Date(time + 500));
		return action;
	}

	/**
	 * Pairs consecutive arguments as key then value; an odd count fails on keysAndValues[i + 1]
	 * with an ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, String> page(String... keysAndValues) {
		Map<String, String> page = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			page.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return page;
	}
}
