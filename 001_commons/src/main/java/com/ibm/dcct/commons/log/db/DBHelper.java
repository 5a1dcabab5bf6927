/*
 * Persists and reads the classification log schema through iBATIS mapped statements, acting as the
 * database side of the ClassifierLogger contract. One SqlMapClient, built by init from an XML
 * config resource and kept in a static field, serves every instance; init or setSqlMapper must run
 * before any data method, because each of them calls that client directly. Most methods put their
 * arguments into a bean or a HashMap, run one named statement, and turn a SQLException into a
 * ClassificationException whose message carries the driver's vendor error code. Parent rows are
 * written before their child rows, list writes are batched inside an explicit transaction, and
 * bulk deletes repeat one statement until it reports no rows.
 */
package com.ibm.dcct.commons.log.db;

import com.ibatis.common.logging.LogFactory;
import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;
import com.ibatis.sqlmap.engine.execution.BatchException;
import com.ibm.dcct.commons.data.PostedClassifiable;
import com.ibm.dcct.commons.data.Violation;
import com.ibm.dcct.commons.exception.ClassificationException;
import com.ibm.dcct.commons.log.ActionGroupDefinition;
import com.ibm.dcct.commons.log.ClassificationEvidence;
import com.ibm.dcct.commons.log.ClassifierLog;
import com.ibm.dcct.commons.log.ClassifierLogError;
import com.ibm.dcct.commons.log.ClassifierLogger;
import com.ibm.dcct.commons.log.CronSchedule;
import com.ibm.dcct.commons.log.EntitiesNotified;
import com.ibm.dcct.commons.log.ExtractorError;
import com.ibm.dcct.commons.log.GroupName;
import com.ibm.dcct.commons.log.GroupedIncidentEvidence;
import com.ibm.dcct.commons.log.Incident;
import com.ibm.dcct.commons.log.IncidentAction;
import com.ibm.dcct.commons.log.IncidentActionErrorLog;
import com.ibm.dcct.commons.log.IncidentEvidence;
import com.ibm.dcct.commons.log.IncidentStatus;
import com.ibm.dcct.commons.log.LcSeedlistSnapshotLog;
import com.ibm.dcct.commons.log.Notification;
import com.ibm.dcct.commons.log.NotificationError;
import com.ibm.dcct.commons.log.NotificationGroup;
import com.ibm.dcct.commons.log.OwnerID;
import com.ibm.dcct.commons.log.QrtzSchedulerHistory;
import com.ibm.dcct.commons.log.ReclassifyErrorLog;
import com.ibm.dcct.commons.log.RepNotificationConfig;
import com.ibm.dcct.commons.log.RepScanProfProp;
import com.ibm.dcct.commons.log.RepoActionGroupMap;
import com.ibm.dcct.commons.log.RepoContentClassifier;
import com.ibm.dcct.commons.log.RepoFirstActionGroup;
import com.ibm.dcct.commons.log.Report;
import com.ibm.dcct.commons.log.Repository;
import com.ibm.dcct.commons.log.RepositoryScanProfile;
import com.ibm.dcct.commons.log.RepositoryScanProfileFilter;
import com.ibm.dcct.commons.log.RepositorySummary;
import com.ibm.dcct.commons.log.RunAsRequestLog;
import com.ibm.dcct.commons.log.ScanLog;
import com.ibm.dcct.commons.log.ScanLogDetail;
import com.ibm.dcct.commons.log.UserSummary;
import com.ibm.dcct.commons.log.WebScanRequest;

import java.io.Reader;
import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Instance state is only the config location and the logger; the client lives in a static field,
 * so whichever instance last ran init or setSqlMapper decides the client every instance uses, and
 * a second init with another location replaces the first client for all of them.
 */
public class DBHelper implements ClassifierLogger {
	/**
	 * Classpath resource name of the iBATIS SqlMap XML config; init reads it through
	 * Resources.getResourceAsReader, so it must be set before init runs.
	 */
	private String sqlMapConfigLocation;
	/**
	 * Static, so one client is shared by all DBHelper objects in the class loader; it stays null
	 * until init or setSqlMapper assigns it.
	 */
	private static SqlMapClient sqlMapper;
	/**
	 * Created on first use by getLogger unless setLogger supplied one earlier; every method here
	 * reads it through getLogger rather than touching the field.
	 */
	private Logger logger;

	/**
	 * Builds the shared client: routes iBATIS's own logging to Log4J, opens the config named by
	 * sqlMapConfigLocation as a classpath reader, and hands it to SqlMapClientBuilder. Any
	 * Throwable, such as a missing resource or malformed XML, is logged and rethrown as an
	 * unchecked RuntimeException whose message ends with the throwable's toString, so init never
	 * returns normally without a new client having been built and stored.
	 */
	public void init() {
		try {
			LogFactory.selectLog4JLogging();
			getLogger().info("************************************");
			getLogger().info("******* DBHelper Initialized *******");
			getLogger().info("************************************");

			// Resources resolves the name against the classpath; a resource that cannot be found
			// throws an IOException here, which lands in the outer catch.
			Reader reader = Resources.getResourceAsReader(getSqlMapConfigLocation());
			try {
				// setSqlMapper writes the static field, so the new client becomes visible to every
				// DBHelper instance at once.
				setSqlMapper(SqlMapClientBuilder.buildSqlMapClient(reader));
			} finally {
				// The inner finally closes the reader whether or not the build succeeded; a
				// failure while closing also ends in the outer catch.
				reader.close();
			}
		} catch (Throwable t) {
			getLogger().error("Failed to initialize DB Helper", t);
			throw new RuntimeException(new StringBuilder("Unable to instantiate SqlMapClient instance.").append(t)
					.toString(), t);
		}
	}

	/**
	 * Writes one classifier log row, then one row per evidence and one per error, each as its own
	 * insert with no transaction opened here. The parent insert runs first because the children
	 * are stamped with classifierLog.getLogId() as read after that insert. The first failing
	 * insert stops the method with a ClassificationException; rows written by earlier inserts are
	 * not removed by this method. Null or empty evidence and error collections are skipped.
	 */
	public void insertClassifierLog(ClassifierLog classifierLog) throws ClassificationException {

		try {
			getSqlMapper().insert("insertClassifierLog", classifierLog);
		} catch (SQLException e) {
			// The SQLException is logged with its stack trace before being wrapped; most methods
			// in this class follow the same log-then-wrap pattern, passing "DB log error" first, a
			// message with e.getErrorCode() second and the SQLException as cause.
			getLogger().error("Error inserting classifier log...", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting log into db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}

		if (classifierLog.getEvidences() != null && classifierLog.getEvidences().size() > 0) {

			for (ClassificationEvidence evidence : classifierLog.getEvidences()) {
								
				try {
					// A missing specialLocation defaults to the string "false" before the insert,
					// and the default is written back onto the caller's evidence object.
					if (evidence.getSpecialLocation() == null) {
						evidence.setSpecialLocation("false");
					}
					// Every evidence gets the parent's id, overwriting any id it already held.
					evidence.setLogId(classifierLog.getLogId());
					getSqlMapper().insert("insertClassificationEvidence", evidence);
				} catch (SQLException e) {
					getLogger().error(
							new StringBuilder("Error  inserting log evidence for resource ").append(
									classifierLog.getDataURL()).toString(), e);
					throw new ClassificationException("DB log error",
							new StringBuilder("Error inserting log into db with error code: ").append(e.getErrorCode())
									.toString(), e);
				}
			}
		}

		// Errors follow the same steps as evidences: stamped with the parent id, inserted one by
		// one, stopping at the first failure.
		if (classifierLog.getErrors() != null && !classifierLog.getErrors().isEmpty()) {

			for (ClassifierLogError error : classifierLog.getErrors()) {
				try {
					error.setLogId(classifierLog.getLogId());
					// Messages of 600 characters or more are cut to their first 599 characters: a
					// 600-character message becomes 599 long, a 599-character one is kept whole,
					// and a null message passes through. The shortened text replaces the message
					// on the caller's object.
					if (error.getErrorMessage() != null && error.getErrorMessage().length() >= 600) {
						error.setErrorMessage(error.getErrorMessage().substring(0, 599));
					}
					getSqlMapper().insert("insertClassificationError", error);
				} catch (SQLException e) {
					getLogger().error(
							new StringBuilder("Error inserting log errors for resource ").append(
									classifierLog.getDataURL()).toString(), e);
					throw new ClassificationException("DB log error",
							new StringBuilder("Error inserting log into db with error code: ").append(e.getErrorCode())
									.toString(), e);
				}
			}
		}
	}

	/**
	 * Passes the whole classifier log bean to getIncidentForClassifierLog; queryForObject returns
	 * null when no row matches, so callers must handle a null incident.
	 */
	public Incident getIncidentFor(ClassifierLog classifierLog) throws ClassificationException {
		Incident incident = null;
		try {
			incident = (Incident) getSqlMapper().queryForObject("getIncidentForClassifierLog", classifierLog);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error getting incident for log_id: ").append(classifierLog.getLogId())
							.toString());
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident from db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
		return incident;
	}

	/**
	 * Inserts the incident row and then each of its evidences as separate inserts, parent first.
	 * Evidences are passed as given: unlike insertClassifierLog, no id is copied onto them here,
	 * so each must already carry what the insertIncidentEvidence statement reads. A failure on any
	 * evidence throws at once, leaving the incident row and earlier evidences in place.
	 */
	public void insertIncident(Incident incident) throws ClassificationException {
		try {
			getSqlMapper().insert("insertIncident", incident);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error inserting incident for resource: ").append(incident.getResourceUri())
							.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting incident in db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}

		if (incident.getEvidences() != null && incident.getEvidences().size() > 0) {
			for (IncidentEvidence evidence : incident.getEvidences()) {
				try {
					getSqlMapper().insert("insertIncidentEvidence", evidence);
				} catch (SQLException e) {
					getLogger().error(
							new StringBuilder("Error inserting incident evidence ").append(incident.getResourceUri())
									.toString(), e);
					throw new ClassificationException("DB log error",
							new StringBuilder("Error inserting incident evidence into db with error code: ").append(
									e.getErrorCode()).toString(), e);
				}
			}
		}
	}

	/**
	 * Inserts one status row for an incident. The status bean is passed whole, so its incident and
	 * status fields must be filled in; closeIncident builds such a bean and calls this method.
	 */
	public void insertIncidentStatus(IncidentStatus incidentStatus) throws ClassificationException {
		try {
			getSqlMapper().insert("insertIncidentStatus", incidentStatus);
		} catch (SQLException e) {
			StringBuffer sb = new StringBuffer();
			sb.append("Error inserting incidentStatus ");
			// The error text names the incident id when the status holds an incident and otherwise
			// states that the incident is null, so the log still shows what the failed row
			// referred to.
			if (incidentStatus.getIncident() != null) {
				sb.append("  for incident ");
				sb.append(incidentStatus.getIncident().getIncidentId());
			} else {
				sb.append(" because incident is NULL");
			}

			getLogger().error(sb.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident from db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
	}

	/**
	 * Passes the incident bean to getIncidentStatusForIncident and returns the single status
	 * found, or null when nothing matches.
	 */
	public IncidentStatus getIncidentStatusFor(Incident incident) throws ClassificationException {
		IncidentStatus incidentStatus = null;
		try {
			incidentStatus = (IncidentStatus) getSqlMapper().queryForObject("getIncidentStatusForIncident", incident);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error getting IncidentStatus for incident: ").append(incident.getIncidentId())
							.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident status from db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}

		return incidentStatus;
	}

	/**
	 * Returns every status row the statement yields for the id, in the statement's order; the
	 * unchecked cast relies on the mapped result class being IncidentStatus.
	 */
	public List<IncidentStatus> getIncidentStatusHistoryByIncidentId(String incidentId) throws ClassificationException {
		List<IncidentStatus> incidentStatusList = null;
		try {
			incidentStatusList = (List<IncidentStatus>) getSqlMapper().queryForList(
					"getIncidentStatusHistoryByIncidentId", incidentId);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error getting IncidentStatus History for incident: ").append(incidentId)
							.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident status History from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}

		return incidentStatusList;
	}

	/**
	 * Runs getAllClassifierLog with the caller's filter map as it is; which keys matter is decided
	 * by the mapped statement, and the map's toString goes into the error log on failure.
	 */
	public Collection<ClassifierLog> getAllClassifierLog(Map<String, String> params) throws ClassificationException {
		Collection<ClassifierLog> logs = null;
		try {
			logs = (Collection<ClassifierLog>) sqlMapper.queryForList("getAllClassifierLog", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error fetching all classifier logs ").append(params).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching classifier logs from db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
		return logs;
	}

	/**
	 * Convenience overload: classification, both date bounds and the include flag are passed as
	 * null, so only group, batch and row range reach the query.
	 */
	public Collection<ClassifierLog> getPaginatedClassifierLog(String groupId, String batchId, int fromRow, int toRow)
			throws ClassificationException {
		return getPaginatedClassifierLog(groupId, batchId, fromRow, toRow, null, null, null, null);
	}
	/**
	 * Wraps the batch id in a one-key map under batchId and returns the log errors the statement
	 * finds for it.
	 */
	@Override
	public Collection<ClassifierLogError> getClassifierLogErrorsByBatchId( String batchId ) throws ClassificationException {
		Collection<ClassifierLogError> logErrors = null;

		HashMap<String, Object> params = new HashMap<String, Object>();			
		params.put("batchId", batchId);

		try {

			logErrors = (Collection<ClassifierLogError>) sqlMapper.queryForList("getClassifierLogErrorsByBatchId", params);
		} catch (SQLException e) {
			getLogger().error("Error fetching getClassifierLogErrorsByBatchId ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching getClassifierLogErrorsByBatchId : ").append(
							e.getErrorCode()).toString(), e);
		}
		return logErrors;
	}
	

	/**
	 * Packs every argument into one HashMap for getPaginatedClassifierLog. Row bounds travel as
	 * strings and dates as Date objects; null arguments stay in the map as null values rather than
	 * being left out. For example fromRow 51 and toRow 100 go in as "51" and "100".
	 */
	public Collection<ClassifierLog> getPaginatedClassifierLog(String groupId, String batchId, int fromRow, int toRow,
			String classification, Date greaterThan, Date lessThan, Boolean classificationToInclude)
			throws ClassificationException {
		Collection<ClassifierLog> logs = null;

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("groupId", groupId);
		params.put("batchId", batchId);
		params.put("fromRow", Integer.toString(fromRow));
		params.put("toRow", Integer.toString(toRow));
		params.put("greaterThan", greaterThan);
		params.put("lessThan", lessThan);
		params.put("classification", classification);
		// The Boolean becomes "true" or "false", and a null flag stays null instead of becoming
		// "false", so the statement can tell all three cases apart.
		params.put("classificationToInclude", classificationToInclude != null ? classificationToInclude.toString()
				: null);

		try {

			logs = (Collection<ClassifierLog>) sqlMapper.queryForList("getPaginatedClassifierLog", params);
		} catch (SQLException e) {
			getLogger()
					.error(new StringBuilder("Error fetching Paginated classifier logs from ").append(fromRow).append(
							" row to ").append(toRow).append(" row...").toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching classifier logs from db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
		return logs;
	}

	/**
	 * Runs getIncidentStatus with the caller's map and returns the list unchanged.
	 */
	public Collection<IncidentStatus> getIncidentStatus(Map<String, String> params) throws ClassificationException {
		Collection<IncidentStatus> status = null;
		try {
			status = (Collection<IncidentStatus>) sqlMapper.queryForList("getIncidentStatus", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error fetching all incident status for ").append(params).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident status from db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
		return status;
	}

	/**
	 * Returns the single status getLastIncidentStatusByIncidentId picks for the id; which row
	 * counts as last is decided by that statement, and null comes back when none exists.
	 */
	public IncidentStatus getLastIncidentStatusByIncidentId(String incidentId) throws ClassificationException {
		IncidentStatus status = null;

		try {
			status = (IncidentStatus) sqlMapper.queryForObject("getLastIncidentStatusByIncidentId", incidentId);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error fetching all getLastIncidentStatusByIncidentId for ").append(
					incidentId).toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching getLastIncidentStatusByIncidentId from db with error code: ").append(
					e.getErrorCode()).toString(), e);
		}
		return status;
	}

	/**
	 * Same shape as getIncidentStatus but runs getOverDueIncidentsStatus; the caller's map decides
	 * the filter.
	 */
	public Collection<IncidentStatus> getOverDueIncidentsStatus(Map<String, String> params)
			throws ClassificationException {
		Collection<IncidentStatus> status = null;
		try {
			status = (Collection<IncidentStatus>) sqlMapper.queryForList("getOverDueIncidentsStatus", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error fetching all incident status for ").append(params).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching over due incident status from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return status;
	}

	/**
	 * Takes a map of string lists, so each key can carry several values; the map is passed to
	 * getFriendlyIncidentStatus unchanged.
	 */
	public Collection<IncidentStatus> getFriendlyIncidentStatus(Map<String, List<String>> params)
			throws ClassificationException {
		Collection<IncidentStatus> status = null;
		try {
			status = (Collection<IncidentStatus>) sqlMapper.queryForList("getFriendlyIncidentStatus", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error fetching friendly incident status for ").append(params)
							.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching friendly incident status from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return status;
	}

	/**
	 * Passes the bare incident id string as the statement parameter and returns the evidence rows
	 * found for it.
	 */
	public Collection<IncidentEvidence> getIncidentEvidences(String incidentID) throws ClassificationException {
		Collection<IncidentEvidence> status = null;
		try {
			status = (Collection<IncidentEvidence>) sqlMapper.queryForList("getIncidentEvidences", incidentID);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching incident evidences for ").append(incidentID).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident evidences from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return status;
	}

	/**
	 * Runs getIncidentActionForIncident with the whole incident bean; returns null when no row
	 * matches.
	 */
	public IncidentAction getIncidentActionFor(Incident incident) throws ClassificationException {
		IncidentAction iAct = null;
		try {
			iAct = (IncidentAction) sqlMapper.queryForObject("getIncidentActionForIncident", incident);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Failed to fetch incident action for incident with id: ").append(
							incident.getIncidentId()).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident action from db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
		return iAct;
	}

	/**
	 * Same call shape as getIncidentActionFor but through getLastKnowIncidentActionExecutedFor;
	 * choosing the last executed action is left entirely to that statement.
	 */
	public IncidentAction getLastKnowIncidentActionExecutedFor(Incident incident) throws ClassificationException {
		IncidentAction iAct = null;
		try {
			iAct = (IncidentAction) sqlMapper.queryForObject("getLastKnowIncidentActionExecutedFor", incident);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching incident action for ").append(incident.getIncidentId())
							.toString());
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident action from db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
		return iAct;
	}

	/**
	 * Returns the action list from getLastPathActionsHistoryFor for the incident bean, passed on
	 * without post-processing.
	 */
	public Collection<IncidentAction> getLastPathActionsHistoryFor(Incident incident) throws ClassificationException {
		Collection<IncidentAction> actionsHistory = null;
		try {
			actionsHistory = (Collection<IncidentAction>) sqlMapper.queryForList("getLastPathActionsHistoryFor",
					incident);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching incident actions history for ").append(incident.getIncidentId())
							.toString());
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident action from db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
		return actionsHistory;
	}

	/**
	 * Plain history query with the incident bean; unlike getAllActionsHistoryFor it does not
	 * attach action group maps to the results.
	 */
	public Collection<IncidentAction> getActionsHistoryFor(Incident incident) throws ClassificationException {
		Collection<IncidentAction> actionsHistory = null;
		try {
			actionsHistory = (Collection<IncidentAction>) sqlMapper.queryForList("getActionsHistoryFor", incident);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching incident actions history for ").append(incident.getIncidentId())
							.toString());
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident action from db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
		return actionsHistory;
	}

	/**
	 * Loads the action list for an incident id and then, for each action whose actionGroupMapId is
	 * set and non-empty, runs one more query to attach the matching RepoActionGroupMap. That is
	 * one extra round trip per qualifying action: ten actions with a map id make eleven queries.
	 * Any failure, in the list query or in a lookup, throws and discards the partly filled result.
	 */
	public Collection<IncidentAction> getAllActionsHistoryFor(String incidentId) throws ClassificationException {
		Collection<IncidentAction> actionsHistory = null;
		try {
			actionsHistory = (Collection<IncidentAction>) sqlMapper.queryForList("getAllActionsHistoryFor", incidentId);
			// The loop mutates the returned action objects in place, so callers receive them with
			// actionGroupMap already set.
			for (IncidentAction incidentAction : actionsHistory) {
				// Actions with a null or empty map id get no lookup and keep whatever group map
				// the mapped result gave them.
				if (incidentAction.getActionGroupMapId() != null && !incidentAction.getActionGroupMapId().isEmpty()) {
					incidentAction.setActionGroupMap((RepoActionGroupMap) sqlMapper.queryForObject(
							"selectRepActionGroupMapByActionGroupMapId", incidentAction.getActionGroupMapId()));
				}
			}
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching incident actions history for ").append(incidentId).toString());
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident action from db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
		return actionsHistory;
	}

	/**
	 * Runs getFullActionsHistoryFor with the incident bean and returns the rows as the statement
	 * gives them.
	 */
	public Collection<IncidentAction> getFullActionsHistoryFor(Incident incident) throws ClassificationException {
		Collection<IncidentAction> actionsHistory = null;
		try {
			actionsHistory = (Collection<IncidentAction>) sqlMapper.queryForList("getFullActionsHistoryFor", incident);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching incident actions history for ").append(incident.getIncidentId())
							.toString());
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident action from db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
		return actionsHistory;
	}

	/**
	 * Passes the repository bean to getNewlyCreatedIncidentsStatus and returns the statuses found.
	 */
	public Collection<IncidentStatus> getNewlyCreatedIncidents(Repository repository) throws ClassificationException {
		Collection<IncidentStatus> status = null;
		try {
			status = (Collection<IncidentStatus>) sqlMapper.queryForList("getNewlyCreatedIncidentsStatus", repository);
		} catch (SQLException e) {
			getLogger().error("Error fetching all newly incident status.", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching newly incident status from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return status;
	}

	/**
	 * Fetches the first action group record for the given repository string; null when none
	 * matches.
	 */
	public RepoFirstActionGroup getFirstActionGroupId(String repository) throws ClassificationException {
		RepoFirstActionGroup firstGroupAction = null;
		try {
			firstGroupAction = (RepoFirstActionGroup) sqlMapper.queryForObject("getFirstActionGroupId", repository);
		} catch (SQLException e) {
			getLogger().error("Error i method getFirstActionGroupId.", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching getFirstActionGroupId from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return firstGroupAction;
	}

	/**
	 * Returns all group map rows for an action group id; queryForList yields a raw List, so this
	 * assignment is unchecked rather than cast like the other list methods.
	 */
	public List<RepoActionGroupMap> selectRepActionGroupMapByActionGroupId(String actionGroupId)
			throws ClassificationException {
		List<RepoActionGroupMap> repActionGroups = null;
		try {
			repActionGroups = sqlMapper.queryForList("selectRepActionGroupMap", actionGroupId);
		} catch (SQLException e) {
			getLogger().error("Error i method selectRepActionGroupMapByActionGroupId.", e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching selectRepActionGroupMapByActionGroupId from db with error code: ").append(
					e.getErrorCode()).toString(), e);
		}
		return repActionGroups;
	}

	/**
	 * Single lookup by map id; getAllActionsHistoryFor runs the same statement inline for each of
	 * its actions.
	 */
	public RepoActionGroupMap selectRepActionGroupMapByActionGroupMapId(String actionGroupMapId)
			throws ClassificationException {
		RepoActionGroupMap repActionGroup = null;
		try {
			repActionGroup = (RepoActionGroupMap) sqlMapper.queryForObject(
					"selectRepActionGroupMapByActionGroupMapId", actionGroupMapId);
		} catch (SQLException e) {
			getLogger().error("Error in method selectRepActionGroupMapByActionGroupMapId.", e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching selectRepActionGroupMapByActionGroupMapId from db with error code: ").append(
					e.getErrorCode()).toString(), e);
		}
		return repActionGroup;
	}

	/**
	 * Looks up one action group definition by id; null when none matches.
	 */
	public ActionGroupDefinition selectActionGroupDefinitionById(String actionGroupId) throws ClassificationException {

		ActionGroupDefinition actionGroup = null;

		try {
			actionGroup = (ActionGroupDefinition) sqlMapper.queryForObject("getActionGroupDefinitionById", actionGroupId);
		} catch (SQLException e) {
			getLogger().error("Error in method selectActionGroupDefinitionById.", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching selectActionGroupDefinitionById from db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}

		return actionGroup;
	}

	/**
	 * Returns one map row for the group from selectFirstRepActionGroupMap; which row counts as
	 * first is decided by that statement.
	 */
	public RepoActionGroupMap selectFirstRepActionGroupMapByActionGroupId(String actionGroupId)
			throws ClassificationException {
		RepoActionGroupMap repActionGroup = null;
		try {
			repActionGroup = (RepoActionGroupMap) sqlMapper.queryForObject("selectFirstRepActionGroupMap",
					actionGroupId);
		} catch (SQLException e) {
			getLogger().error("Error i method selectRepActionGroupMapByActionGroupId.", e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching selectRepActionGroupMapByActionGroupId from db with error code: ").append(
					e.getErrorCode()).toString(), e);
		}
		return repActionGroup;
	}

	/**
	 * Inserts one incident action bean as given.
	 */
	public void insertIncidentAction(IncidentAction ia) throws ClassificationException {
		try {
			getSqlMapper().insert("insertIncidentAction", ia);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error inserting Incident Action for ").append(ia.getIncidentId()).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting incident action in db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
	}

	/**
	 * Inserts the error log for an action. Building the failure message reads
	 * getIncidentAction().getIncidentActionsId(), so the error log must hold an incident action
	 * for that message to be built.
	 */
	public void insertIncidentActionErrorLog(IncidentActionErrorLog incidentActionErrorLog)
			throws ClassificationException {
		try {
			getSqlMapper().insert("insertIncidentActionErrorLog", incidentActionErrorLog);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error inserting Incident Action Error Log for ").append(
							incidentActionErrorLog.getIncidentAction().getIncidentActionsId()).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting Incident Action Error Log in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Updates an existing action error log; building its failure message needs the held incident
	 * action in the same way as the insert.
	 */
	public void updateIncidentActionErrorLog(IncidentActionErrorLog incidentActionErrorLog)
			throws ClassificationException {
		try {
			getSqlMapper().update("updateIncidentActionErrorLog", incidentActionErrorLog);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error update Incident Action Error Log for ").append(
							incidentActionErrorLog.getIncidentAction().getIncidentActionsId()).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error updating Incident Action Error Log in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Inserts a reclassification error log; the failure log names its incident id.
	 */
	public void insertReclassifyErrorLog(ReclassifyErrorLog reclassifyErrorLog) throws ClassificationException {
		try {
			getSqlMapper().insert("insertReclassifyErrorLog", reclassifyErrorLog);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error inserting Reclassify Error Log for ").append(
							reclassifyErrorLog.getIncidentId()).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting Reclassify Error Log in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Updates an existing reclassification error log through updateReclassifyErrorLog.
	 */
	public void updateReclassifyErrorLog(ReclassifyErrorLog reclassifyErrorLog) throws ClassificationException {
		try {
			getSqlMapper().update("updateReclassifyErrorLog", reclassifyErrorLog);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error update Reclassify Error Log Log for ").append(
							reclassifyErrorLog.getIncidentId()).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error updating Reclassify Error Log in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Returns the classifier log that getLastClassifierLogForIncident selects for the incident;
	 * the thrown message names the incident id as well as the vendor code.
	 */
	public ClassifierLog getLastClassifierLogForIncident(Incident incident) throws ClassificationException {
		ClassifierLog cl = null;
		try {
			cl = (ClassifierLog) sqlMapper.queryForObject("getLastClassifierLogForIncident", incident);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching last classifierLog for incident ").append(incident.getIncidentId())
							.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching last classifierLog for incident ").append(incident.getIncidentId())
							.append(" with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return cl;
	}

	/**
	 * Updates one incident action bean through updateIncidentAction.
	 */
	public void updateIncidentAction(IncidentAction action) throws ClassificationException {
		try {
			getSqlMapper().update("updateIncidentAction", action);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error updating Incident Action for ").append(action.getIncidentId()).toString(),
					e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error updating incident action in db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
	}

	/**
	 * Returns every row of getIncidentActionsLogErrors; the statement takes no parameter.
	 */
	public Collection<IncidentActionErrorLog> getIncidentActionsLogErrors() throws ClassificationException {
		Collection<IncidentActionErrorLog> actionsErrors = null;
		try {
			actionsErrors = (Collection<IncidentActionErrorLog>) sqlMapper.queryForList("getIncidentActionsLogErrors");
		} catch (SQLException e) {
			getLogger().error("Error fetching all actions errors ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching all actions errors from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return actionsErrors;
	}

	/**
	 * Paged form of getIncidentActionsLogErrors; the caller's map carries whatever keys that
	 * statement reads.
	 */
	public Collection<IncidentActionErrorLog> getPaginatedIncidentActionsLogErrors(Map<String, String> parameters)
			throws ClassificationException {
		Collection<IncidentActionErrorLog> actionsErrors = null;
		try {
			actionsErrors = (Collection<IncidentActionErrorLog>) sqlMapper.queryForList(
					"getPaginatedIncidentActionsLogErrors", parameters);
		} catch (SQLException e) {
			getLogger().error("Error fetching all actions errors ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching all actions errors from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return actionsErrors;
	}

	/**
	 * Runs the no-argument count statement and returns its Integer; the starting 0 is replaced by
	 * the query result, so a null result comes back as null rather than 0.
	 */
	public Integer countActionsLogErrors() throws ClassificationException {
		Integer count = 0;
		try {
			count = (Integer) sqlMapper.queryForObject("countActionsLogErrors");
		} catch (SQLException e) {
			getLogger().error("Error counting all actions errors ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error counting actions errors from db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
		return count;
	}

	/**
	 * Returns reclassification error logs from getReclassifyErrorLogNotProcessed; no parameter.
	 */
	public Collection<ReclassifyErrorLog> getReclassifyErrorLogNotProcessed() throws ClassificationException {
		Collection<ReclassifyErrorLog> reclassifyErrorLog = null;
		try {
			reclassifyErrorLog = (Collection<ReclassifyErrorLog>) sqlMapper
					.queryForList("getReclassifyErrorLogNotProcessed");
		} catch (SQLException e) {
			getLogger().error("Error fetching all Reclassify Error Log ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching all Reclassify Error Log from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return reclassifyErrorLog;
	}

	/**
	 * Paged counterpart of getReclassifyErrorLogNotProcessed; the caller's map is passed through
	 * unchanged.
	 */
	public Collection<ReclassifyErrorLog> getPaginatedReclassifyErrorLogNotProcessed(Map<String, String> parameters)
			throws ClassificationException {
		Collection<ReclassifyErrorLog> reclassify = null;
		try {
			reclassify = (Collection<ReclassifyErrorLog>) sqlMapper.queryForList(
					"getPaginatedReclassifyErrorLogNotProcessed", parameters);
		} catch (SQLException e) {
			getLogger().error("Error fetching all Reclassify Error Log ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching paginated Reclassify Error Log from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return reclassify;
	}

	/**
	 * Same pattern as countActionsLogErrors, returning the query's Integer in place of the initial
	 * 0.
	 */
	public Integer countReclassifyErrorLog() throws ClassificationException {
		Integer count = 0;
		try {
			count = (Integer) sqlMapper.queryForObject("countReclassifyErrorLog");
		} catch (SQLException e) {
			getLogger().error("Error counting all actions errors ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error counting Reclassify Error Log from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return count;
	}

	/**
	 * Passes the repository bean to getUserPendingIncidentActionForRepository and returns the
	 * actions found; the repository's group name appears in the error log.
	 */
	public Collection<IncidentAction> getUserIncidentActions2ValidateFor(Repository repository)
			throws ClassificationException {
		Collection<IncidentAction> actions = null;
		try {
			actions = (Collection<IncidentAction>) sqlMapper.queryForList(
					"getUserPendingIncidentActionForRepository", repository);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching all user pending incident actions for ").append(
							repository.getGroupName()).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching user pending incident actions from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return actions;
	}

	/**
	 * Inserts an owner record; the owner's toString goes into the error log.
	 */
	public void insertIncidentOwner(OwnerID owner) throws ClassificationException {
		try {
			getSqlMapper().insert("insertIncidentOwner", owner);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error inserting incident Owner ").append(owner).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting incident owner in db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
	}

	/**
	 * Fetches a repository by its group id; null when none matches.
	 */
	public Repository getRepositoryByGroupID(String groupId) throws ClassificationException {
		Repository repository = null;
		try {
			repository = (Repository) sqlMapper.queryForObject("getRepositoryByGroupId", groupId);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error fetching repository by groupId: ").append(groupId).toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching repository by groupId: ").append(groupId).append(" with error code: ").append(
					e.getErrorCode()).toString(), e);
		}
		return repository;
	}

	/**
	 * Inserts one notification bean; its incident id appears in the error log.
	 */
	public void insertNotification(Notification notification) throws ClassificationException {
		try {
			getSqlMapper().insert("insertNotification", notification);
		} catch (SQLException e) {
			getLogger()
					.error(
							new StringBuilder("Error inserting Notification for ").append(notification.getIncidentId())
									.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting notification in db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
	}

	/**
	 * Writes all notification groups in one JDBC batch inside one transaction: startTransaction,
	 * startBatch, queue each insert, executeBatchDetailed, then commit. endTransaction in the
	 * finally runs on every path, and when commit was not reached iBATIS rolls the transaction
	 * back there, so a failure leaves none of the groups written. An empty list still opens and
	 * commits an empty transaction.
	 */
	public void insertNotificationGroup(List<NotificationGroup> notificationGroupList) throws ClassificationException {
		try {
			getSqlMapper().startTransaction();
			getSqlMapper().startBatch();

			for (NotificationGroup notificationGroup : notificationGroupList) {
				// Inside a batch each insert is queued rather than sent; nothing reaches the
				// database until executeBatchDetailed.
				getSqlMapper().insert("insertNotificationGroup", notificationGroup);
			}
			// A failing batch surfaces from executeBatchDetailed as BatchException, caught below
			// with details of the failing statement.
			getSqlMapper().executeBatchDetailed();
			getSqlMapper().commitTransaction();
		} catch (SQLException e) {
			getLogger().error("Error inserting List of Notification Group", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting list of Notification Group in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		} catch (BatchException e) {
			getLogger().error("BatchException inserting List of Notification Group", e);
			this.logBatchError(e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"BatchException inserting list of Notification Group in db with error code: ").append(
					e.getFailingSqlStatement()).toString(), e);
		} finally {
			// If endTransaction itself fails, its ClassificationException is thrown from the
			// finally block and replaces any exception already leaving the try.
			try {
				getSqlMapper().endTransaction();
			} catch (SQLException e) {
				getLogger().error("Error ending transaction for insert List of Notification Group", e);
				throw new ClassificationException("DB log error", new StringBuilder(
						"Error ending transaction for insert list of Notification Group in db with error code: ")
						.append(e.getErrorCode()).toString(), e);
			}
		}
	}

	/**
	 * Same transaction and batch sequence as insertNotificationGroup, applied to notification
	 * errors; on any failure the whole list is rolled back when endTransaction runs.
	 */
	public void insertNotificationError(List<NotificationError> notificationErrorList)
			throws ClassificationException {
		try {
			getSqlMapper().startTransaction();
			getSqlMapper().startBatch();

			for (NotificationError notificationError : notificationErrorList) {
				getSqlMapper().insert("insertNotificationError", notificationError);
			}
			getSqlMapper().executeBatchDetailed();
			getSqlMapper().commitTransaction();
		} catch (SQLException e) {
			getLogger().error("Error inserting List of Notification Error", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting list of Notification Error in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		} catch (BatchException e) {
			getLogger().error("BatchException inserting List of Notification Error", e);
			this.logBatchError(e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"BatchException inserting list of Notification Error in db with error code: ").append(
					e.getFailingSqlStatement()).toString(), e);
		} finally {
			try {
				getSqlMapper().endTransaction();
			} catch (SQLException e) {
				getLogger().error("Error ending transaction for insert List of Notification Error", e);
				throw new ClassificationException("DB log error", new StringBuilder(
						"Error ending transaction for insert list of Notification Error in db with error code: ")
						.append(e.getErrorCode()).toString(), e);
			}
		}
	}

	/**
	 * Updates one notification error's status through updateNotificationErrorStatus; its id
	 * appears in the error log.
	 */
	public void updateNotificationErrorStatus(NotificationError notificationError) throws ClassificationException {
		try {
			getSqlMapper().update("updateNotificationErrorStatus", notificationError);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error updating notification error status for ").append(
							notificationError.getNotificationErrorId()).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error updating notification error status in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Returns the open notification errors for a group name.
	 */
	public List<NotificationError> getOpenNotificationErrorsByGroupName(String groupName)
			throws ClassificationException {
		List<NotificationError> errors = null;
		try {
			errors = (List<NotificationError>) sqlMapper.queryForList("getOpenNotificationErrorsByGroupName", groupName);
		} catch (SQLException e) {
			getLogger().error("Error fetching open notification errors ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching open notification errors from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return errors;
	}

	/**
	 * Paged query over open notification errors with the caller's map.
	 */
	public Collection<NotificationError> getPaginatedOpenNotificationErrors(Map<String, String> parameters)
			throws ClassificationException {
		Collection<NotificationError> errors = null;
		try {
			errors = (List<NotificationError>) sqlMapper.queryForList("getPaginatedOpenNotificationErrors", parameters);
		} catch (SQLException e) {
			getLogger().error("Error fetching all notification errors ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching paginated notification errors from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return errors;
	}

	/**
	 * Count counterpart of the two open notification error queries; returns the statement's
	 * Integer in place of the starting 0.
	 */
	public Integer countOpenNotificationErrors() throws ClassificationException {
		Integer count = 0;
		try {
			count = (Integer) sqlMapper.queryForObject("countOpenNotificationErrors");
		} catch (SQLException e) {
			getLogger().error("Error counting all notification errors ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error counting notification errors from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return count;
	}

	/**
	 * Fetches one notification by id; null when none matches.
	 */
	public Notification getNotificationById(String notificationId) throws ClassificationException {
		Notification notification = null;
		try {
			notification = (Notification) sqlMapper.queryForObject("getNotificationById", notificationId);
		} catch (SQLException e) {
			getLogger().error("Error fetching open notification errors ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching open notification errors from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return notification;
	}

	/**
	 * Logs at info level everything a failed batch carries: the BatchUpdateException, each cause
	 * in its chain, then each SQLException linked through getNextException together with that
	 * exception's own cause chain. When a driver links three row failures, all three are logged
	 * with their causes.
	 */
	private void logBatchError(BatchException e) {
		BatchUpdateException be = e.getBatchUpdateException();
		getLogger().info(new StringBuilder("BATCH EXCEPTION ERROR: ").append(be).toString());
		// Each cause chain is followed until getCause returns null; the same variable t is reused
		// for the causes of each next exception below.
		Throwable t = be.getCause();
		while (t != null) {
			getLogger().info(new StringBuilder("BATCH EXCEPTION Cause:").append(t).toString());
			t = t.getCause();
		}
		// getNextException forms a second chain beside getCause; JDBC keeps linked SQLExceptions
		// there, so both chains are walked.
		SQLException se = be.getNextException();
		while (se != null) {
			getLogger().info(new StringBuilder("BATCH EXCEPTION: ").append(se).toString());
			t = se.getCause();
			while (t != null) {
				getLogger().info(new StringBuilder("BATCH EXCEPTION Cause:").append(t).toString());
				t = t.getCause();
			}
			se = se.getNextException();
		}

	}

	/**
	 * Inserts each notified entity separately without a transaction; the first failure throws and
	 * leaves earlier rows written. An empty collection does nothing.
	 */
	public void insertEntitiesNotified(Collection<EntitiesNotified> entities) throws ClassificationException {
		for (EntitiesNotified entity : entities) {
			try {
				getSqlMapper().insert("insertEntityNotified", entity);
			} catch (SQLException e) {
				getLogger().error("Error inserting Entities Notified", e);
				throw new ClassificationException("DB log error",
						new StringBuilder("Error inserting notification in db with error code: ").append(
								e.getErrorCode()).toString(), e);
			}
		}
	}

	/**
	 * Wraps the incident id in a map under incidentId, so only that field of the incident reaches
	 * getOwnersForIncident.
	 */
	public Collection<OwnerID> getOwnersFor(Incident incident) throws ClassificationException {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("incidentId", incident.getIncidentId());

		Collection<OwnerID> owners = null;
		try {
			owners = (List<OwnerID>) sqlMapper.queryForList("getOwnersForIncident", params);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching Owners for incident ").append(incident.getIncidentId())
							.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching owners from db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
		return owners;
	}

	/**
	 * Fetches a repository by repository id; the id appears in both the log and the thrown
	 * message.
	 */
	public Repository getRepository(String repositoryId) throws ClassificationException {
		Repository repository = null;
		try {
			repository = (Repository) sqlMapper.queryForObject("getRepositoryByRepositoryId", repositoryId);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching repository by repositoryId: ").append(repositoryId).toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching repository by repositoryId: ").append(repositoryId).append(" with error code: ")
					.append(e.getErrorCode()).toString(), e);
		}
		return repository;
	}

	/**
	 * Inserts a repository bean; its name appears in the error log.
	 */
	public void insertRepository(Repository rep) throws ClassificationException {
		try {
			getSqlMapper().insert("insertRepository", rep);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error inserting Repository: ").append(rep.getRepositoryName())
					.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting repository in db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
	}

	/**
	 * Inserts a cron schedule; the failure log names who scheduled it.
	 */
	public void insertCronSchedule(CronSchedule cronSchedule) throws ClassificationException {
		try {
			getSqlMapper().insert("insertCronSchedule", cronSchedule);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error inserting Cron Schedule scheduled by ").append(cronSchedule.getScheduledBy())
							.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting Cron schedule in db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
	}

	/**
	 * Logs at info before and after the insert; on failure it throws without writing an error line
	 * of its own, so only the caller's handling records the SQLException.
	 */
	public void insertRepositoryScanProfile(RepositoryScanProfile repScanProfile) throws ClassificationException {
		getLogger().info("inserting RepositoryScanProfile...");

		try {
			getSqlMapper().insert("insertRepositoryScanProfile", repScanProfile);
		} catch (SQLException e) {
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error inserting RepositoryScanProfile in db with error code: ").append(e.getErrorCode())
					.toString(), e);
		}
		getLogger().info("RepositoryScanProfile inserted.");
	}

	/**
	 * Returns the cron schedules getActiveSceduledScans yields; no parameter.
	 */
	public Collection<CronSchedule> getActiveSceduledScans() throws ClassificationException {
		Collection<CronSchedule> cronSchedules = null;
		try {
			cronSchedules = (Collection<CronSchedule>) sqlMapper.queryForList("getActiveSceduledScans");
		} catch (SQLException e) {
			getLogger().error("Failed to fetch active schedules", e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching ActiveScheduledScans with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return cronSchedules;
	}

	/**
	 * Returns every repository scan profile; no parameter.
	 */
	public Collection<RepositoryScanProfile> getRepositoryScanProfiles() throws ClassificationException {
		Collection<RepositoryScanProfile> repScanProfiles = null;
		try {
			repScanProfiles = (Collection<RepositoryScanProfile>) sqlMapper.queryForList("getRepositoryScanProfiles");
		} catch (SQLException e) {
			getLogger().error("Error fetching Repository Scan Profiles", e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching Repository Scan Profiles with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return repScanProfiles;
	}

	/**
	 * Fetches the scan profile for one repository id; null when none matches.
	 */
	public RepositoryScanProfile getRepositoryScanProfile4(String repositoryId) throws ClassificationException {
		RepositoryScanProfile repScanProfile = null;
		try {
			repScanProfile = (RepositoryScanProfile) sqlMapper.queryForObject("getRepositoryScanProfile4",
					repositoryId);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching Repository Scan Profile for ").append(repositoryId).toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching Repository Scan Profile with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return repScanProfile;
	}

	/**
	 * Prints a label and the ScanLog's toString to standard output, then inserts the bean; the
	 * failure log names its batch id.
	 */
	public void insertScanLog(ScanLog scanLog) throws ClassificationException {

		try {
		System.out.println("scanLog");
			System.out.println(scanLog);
			getSqlMapper().insert("insertScanLog", scanLog);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error inserting Scan Log for ").append(scanLog.getBatchId()).toString(), e);
			throw new ClassificationException("DB log error", 
					new StringBuilder("Error inserting Scan Log in db with error code: ").append(e.getErrorCode()).toString(), e);		
		}
	}

	/**
	 * Inserts one scan log detail row; its scan id appears in the error log.
	 */
	public void insertScanLogDetail(ScanLogDetail scanLogDetail) throws ClassificationException {
		try {
			getSqlMapper().insert("insertScanLogDetail", scanLogDetail);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error inserting Scan Log Detail for ").append(scanLogDetail.getScanId()).toString(), e);
			throw new ClassificationException("DB log error", 
					new StringBuilder("Error inserting Scan Log Detail in db with error code: ").append(e.getErrorCode()).toString(), e);		
		}
		
	}

	/**
	 * Marks a schedule as finished: a map with the schedule id, isRunningNow "false" and
	 * lastCompletedScanTs "set_current" goes to updateCronSchedule. All values are strings;
	 * set_current is passed as a literal marker, and turning it into a time is left to the mapped
	 * statement.
	 */
	public void setScanEnd4CronSchedule(CronSchedule cronSchedule) throws ClassificationException {

		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("scheduleId", cronSchedule.getScheduleId());
			params.put("isRunningNow", "false");
			params.put("lastCompletedScanTs", "set_current");
			
			getSqlMapper().update("updateCronSchedule", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error setting Scan END for CronSchedule ").append(cronSchedule.getScheduleId()).toString(), e);
			throw new ClassificationException("DB log error", 
					new StringBuilder("Error setting Scan END for CronSchedule in db with error code: ").append(e.getErrorCode()).toString(), e);		

		}
	}

	/**
	 * Start-side counterpart of setScanEnd4CronSchedule: isRunningNow "true" and the marker in
	 * lastScanStartTs; lastCompletedScanTs is absent from this map, just as lastScanStartTs is
	 * absent from the end-side map.
	 */
	public void setScanStart4CronSchedule(CronSchedule cronSchedule) throws ClassificationException {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("scheduleId", cronSchedule.getScheduleId());
			params.put("isRunningNow", "true");
			params.put("lastScanStartTs", "set_current");
			
			getSqlMapper().update("updateCronSchedule", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error setting Scan Start for CronSchedule ").append(cronSchedule.getScheduleId()).toString(), e);
			throw new ClassificationException("DB log error", 
					new StringBuilder("Error setting Scan START for CronSchedule in db with error code: ").append(e.getErrorCode()).toString(), e);		

		}
		
	}

	/**
	 * Sends the id, the status, the file count, the scanned-to date and the completion time;
	 * a count, date or time the ScanLog leaves null does not change its column.
	 */
	public void updateScanLog(ScanLog scanLog) throws ClassificationException {
		try {
			// Values keep their own Java types here, while setScanLogTotal sends the same
			// updateScanLog statement its count as a string.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("scanId", scanLog.getScanId());
			params.put("scanStatus", scanLog.getScanStatus());
			params.put("numFilesScanned", scanLog.getNumFilesScanned());
			params.put("repScanToDate", scanLog.getRepScanToDate());
			params.put("scanCompletionTs", scanLog.getScanCompletionTs());
			
			getSqlMapper().update("updateScanLog", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error setting Scan Finished for ").append(scanLog.getScanId()).toString(), e);
			throw new ClassificationException("DB log error", 
					new StringBuilder("Error setting ScanStatus FINISHED in db with error code: ").append(e.getErrorCode()).toString(), e);		
		}
	}

	/**
	 * Sends only scanId and the total as a decimal string to the same updateScanLog statement; the
	 * status, date and completion keys are absent from this map. For a total of 250 the value sent
	 * is "250".
	 */
	public void setScanLogTotal(int total, ScanLog scanLog) throws ClassificationException {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("scanId", scanLog.getScanId());
			params.put("numFilesScanned", Integer.toString(total));
			
			getSqlMapper().update("updateScanLog", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error setting Scan log total for CronSchedule ").append(scanLog.getScanId()).toString(), e);
			throw new ClassificationException("DB log error", 
					new StringBuilder("Error setting ScanLog numFilesScanned in db with error code: ").append(e.getErrorCode()).toString(), e);		
		}
	}

	/**
	 * Inserts one scan profile filter; its name appears in the error log.
	 */
	public void insertRepositoryScanProfileFilter(RepositoryScanProfileFilter filter) throws ClassificationException {
		try {
			getSqlMapper().insert("insertRepositoryScanProfileFilter", filter);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error inserting RepositoryScanProfileFilter ").append(filter.getName()).toString(), e);
			throw new ClassificationException("DB log error", 
					new StringBuilder("Error inserting RepositoryScanProfileFilter in db with error code: ").append(e.getErrorCode()).toString(), e);		
		}
	}

	/**
	 * Closes an incident by appending a status row: a fresh IncidentStatus pointing at the
	 * incident with status CLOSED.toString() goes through insertIncidentStatus, and no existing
	 * status is changed. Any Throwable, including the ClassificationException that method throws,
	 * is logged and rethrown as a new ClassificationException carrying only the message text, so
	 * the original exception is not attached as a cause.
	 */
	public void closeIncident(Incident incident) throws ClassificationException {
		try {			
			IncidentStatus is = new IncidentStatus();
			is.setIncident(incident);
			is.setStatus(IncidentStatus.STATUS.CLOSED.toString());
			this.insertIncidentStatus(is);
 
		} catch (Throwable t) {
			getLogger().error(new StringBuilder("Failed to close incident ").append(incident.getIncidentId()).toString(), t);
			throw new ClassificationException("Failed to fetch list of approved employees", t.getMessage());
		}
	}

	/**
	 * Puts the id list under logIdList and returns the classifier logs getClassifierLogByIds
	 * finds; the list's toString appears in both error texts.
	 */
	public Collection<ClassifierLog> getClassifierLogByIds( List<String> logIds ) throws ClassificationException {
		Collection<ClassifierLog> logs = null;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("logIdList" , logIds );
		try {
			logs = (Collection<ClassifierLog>) sqlMapper.queryForList("getClassifierLogByIds", params);
		} catch (SQLException e) {
			getLogger().error( new StringBuilder("Error fetching Classifier logs by the following ids: " ).append( logIds ).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching Classifier logs by the following ids: " ).append( logIds ).append( " from db with error code: ") .append(e.getErrorCode()).toString(), e);
		}
		return logs;
	}
	
	/**
	 * Same pattern with resource URIs under resourceURIList, returning the incidents
	 * selectAlreadyProccessedIncidents finds for them.
	 */
	public List<Incident> selectAlreadyProccessedIncidents( List<String> resourceURIs ) throws ClassificationException {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("resourceURIList" , resourceURIs );
			
		List<Incident> incidents = null;
		try {
			incidents = (List<Incident>) sqlMapper.queryForList("selectAlreadyProccessedIncidents", params);
		} catch (SQLException e) {
			getLogger().error( new StringBuilder("Error fetching Already proccessed incidents for resource Locations " ).append( resourceURIs ).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching Already proccessed incidents for resource Locations: " ).append( resourceURIs ).append( " from db with error code: ") .append(e.getErrorCode()).toString(), e);
		}
		return incidents;
	}

	/**
	 * Records a posted classifiable that was filtered out. A null or zero-length user id becomes
	 * "NOTSPECIFIED" first, while a user id made only of spaces is kept, since StringUtils.isEmpty
	 * does not trim. The default is set on the caller's object and stays after the call.
	 */
	public void insertFilteredResourcesLog(PostedClassifiable postedClassifiable) throws ClassificationException {
		try {
			if ( StringUtils.isEmpty(postedClassifiable.getUserId() ) ) {
				postedClassifiable.setUserId("NOTSPECIFIED");
			}
				getSqlMapper().insert("insertFilteredResourcesLog", postedClassifiable);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error inserting Filtered out PostedClassifiable ").append(postedClassifiable.getClassifiableString()).toString(), e);
			throw new ClassificationException("DB log error", 
					new StringBuilder("Error inserting Filtered out PostedClassifiable in db with error code: ").append(e.getErrorCode()).toString(), e);		
		}		
	}

	/**
	 * Batches one insertLCSeedListSnapshot per classifiable in a single transaction, with the same
	 * start, queue, execute, commit and finally endTransaction sequence as
	 * insertNotificationGroup; a failing batch leaves none of the entries written.
	 */
	public void insertLCSeedListSnapshot(Collection<PostedClassifiable> postedClassifiables)
			throws ClassificationException {
		try {
			getSqlMapper().startTransaction();
			getSqlMapper().startBatch();

			for (PostedClassifiable postedClassifiable : postedClassifiables) {
				getSqlMapper().insert("insertLCSeedListSnapshot", postedClassifiable);
			}
			getSqlMapper().executeBatchDetailed();
			getSqlMapper().commitTransaction();
		} catch (SQLException e) {
			getLogger().error("Error inserting List of Scanned Files PostedClassifiable", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting list of Scanned Files in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		} catch (BatchException e) {
			getLogger().error("BatchException inserting List of Scanned Files PostedClassifiable", e);
			this.logBatchError(e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"BatchException inserting list of Scanned Files in db with error code: ").append(
					e.getFailingSqlStatement()).toString(), e);
		} finally {
			try {
				getSqlMapper().endTransaction();
			} catch (SQLException e) {
				getLogger().error("Error ending transaction for insert List of Scanned Files PostedClassifiable", e);
				throw new ClassificationException("DB log error", new StringBuilder(
						"Error ending transaction for insert list of Scanned Files in db with error code: ")
						.append(e.getErrorCode()).toString(), e);
			}
		}
	}

	/**
	 * Inserts one snapshot log; the failure log names group and batch in the form
	 * groupname:batchId.
	 */
	public void insertLcSeedlistSnapshotLog(LcSeedlistSnapshotLog lcSeedlistSnapshotLog)
			throws ClassificationException {

		try {
			getSqlMapper().insert("insertLcSeedlistSnapshotLog", lcSeedlistSnapshotLog);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error inserting lcSeedlistSnapshotLog groupname:batchId=").append(
							lcSeedlistSnapshotLog.getGroupName()).append(":").append(lcSeedlistSnapshotLog.getBatchId())
							.toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting lcSeedlistSnapshotLog in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Returns the first string the query yields for the batch and URL. When no row matches the
	 * method returns its starting value rather than null, and rows after the first are ignored.
	 */
	public String selectClassifierLogByBatchIdAndDataURL(String batchId, String dataURL)
			throws ClassificationException {

		String result = "";

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("batchId", batchId);
		params.put("dataURL", dataURL);
		List<String> resultList = null;
		try {
			resultList = sqlMapper.queryForList("selectClassifierLogByBatchIdAndDataURL", params);
			if (resultList != null && !resultList.isEmpty()) {
				result = resultList.get(0);
			}
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching selectClassifierLogByBatchIdAndDataURL for batch ").append(
							batchId).append("anda dataURL: ").append(dataURL).toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching selectClassifierLogByBatchIdAndDataURL for batch ").append(batchId).append(
					"anda dataURL: ").append(dataURL).append(" from db with error code: ").append(e.getErrorCode())
					.toString(), e);
		}
		return result;

	}

	/**
	 * Deletes by log id through deleteClassifierLogErrorById; the affected row count is dropped.
	 */
	public void deleteClassifierLogErrorById(String logId) throws ClassificationException {
		try {
			getSqlMapper().delete("deleteClassifierLogErrorById", logId);
		} catch (SQLException e) {
			getLogger().error("Error deleting deleteClassifierLogErrorById ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error deleting deleteClassifierLogErrorById in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Deletes in repeated passes: the same batchId and numberOfRows map goes to
	 * deleteNonPositiveClassifierLogByBatchId until a pass reports zero rows. valuesUpdated starts
	 * at 1 only so the loop body runs at least once. Passes deleting 1000, 1000, 350 and 0 rows
	 * make four calls and a total of 2350, which is logged at debug but not returned. An exception
	 * ends the loop with earlier passes already applied.
	 */
	public void deleteNonPositiveClassifierLogByBatchId(String batchId, Integer rows) throws ClassificationException {

		int valuesUpdated = 1;
		int totalUpdated = 0;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("batchId", batchId);
		params.put("numberOfRows", rows);
		try {
			while (valuesUpdated > 0) {
				// delete returns the affected row count, which both feeds the running total and
				// decides whether another pass runs.
				valuesUpdated = getSqlMapper().delete("deleteNonPositiveClassifierLogByBatchId", params);
				totalUpdated += valuesUpdated;
				getLogger().debug(new StringBuilder("UPDATED ").append(valuesUpdated).append(" ROWS in a total of ").append(
						totalUpdated).toString());
			}

		} catch (SQLException e) {
			getLogger().error("Error deleting deleteNonPositiveClassifierLogByBatchId ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error deleting deleteNonPositiveClassifierLogByBatchId in db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Deletes one classifier log by id; the row count is not returned.
	 */
	public void deleteClassifierLogByLogId(String logID) throws ClassificationException {

		try {
			getSqlMapper().delete("deleteClassifierLogByLogId", logID);
		} catch (SQLException e) {
			getLogger().error("Error deleting deleteClassifierLogByLogId ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error deleting deleteClassifierLogByLogId in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Runs updateConsecutiveProcessedErrors with the bare resource id as parameter.
	 */
	public void updateConsecutiveProcessedErrors(String resourceId) throws ClassificationException {

		try {
			getSqlMapper().update("updateConsecutiveProcessedErrors", resourceId);
		} catch (SQLException e) {
			getLogger().error("Error updating updateConsecutiveProcessedErrors ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error updating updateConsecutiveProcessedErrors in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Wraps repository id, request source and the varargs status array into one map for
	 * selectRunningScanLogs. The statuses go in as the ScanLog.STATUS array itself, not as
	 * strings, so a call with no statuses passes an empty array. The starting empty list is
	 * replaced by the query result.
	 */
	public List<ScanLog> selectScanLogs(String repositoryId, String scanRequestSource, ScanLog.STATUS... scanStatus)
			throws ClassificationException {
		List<ScanLog> result = new ArrayList<ScanLog>();

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("repositoryId", repositoryId);
			params.put("scanRequestSource", scanRequestSource);
			params.put("scanStatus", scanStatus);
			result = (List<ScanLog>) sqlMapper.queryForList("selectRunningScanLogs", params);
		} catch (SQLException e) {
			getLogger().error("Error fetching selectRunningScanLogs", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching selectRunningScanLogs from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return result;
	}

	/**
	 * Wraps the id under scanLogId and runs selecScanLogById; null when no scan log matches.
	 */
	public ScanLog selectScanLogById(String scanLogId) throws ClassificationException {
		ScanLog result = null;

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("scanLogId", scanLogId);
			result = (ScanLog) sqlMapper.queryForObject("selecScanLogById", params);
		} catch (SQLException e) {
			getLogger().error("Error fetching selectScanLogById", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching selectScanLogById from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return result;
	}

	/**
	 * Returns the index value string for a repository from selectLCSeedListSnapshotIndexValue;
	 * null when none matches.
	 */
	public String selectLCSeedListSnapshotIndexValue(String repositoryId) throws ClassificationException {
		String indexValue = null;

		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("repositoryId", repositoryId);
			indexValue = (String) getSqlMapper().queryForObject("selectLCSeedListSnapshotIndexValue", params);
		} catch (SQLException e) {
			getLogger().error("Error selecting LCSeedListSnapshotIndexValue ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error selecting LCSeedListSnapshotIndexValue in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return indexValue;
	}

	/**
	 * Fetches one snapshot entry by resource id as a PostedClassifiable; null when none matches.
	 */
	public PostedClassifiable selectLCSeedListSnapshotById(String resourceId) throws ClassificationException {

		PostedClassifiable postedClassifiable = null;

		try {
			postedClassifiable = (PostedClassifiable) getSqlMapper().queryForObject("selectLCSeedListSnapshotById",
					resourceId);
		} catch (SQLException e) {
			getLogger().error("Error selecting selectLCSeedListSnapshotById ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error selecting selectLCSeedListSnapshotById in db with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return postedClassifiable;
	}

	/**
	 * Passes the caller's map to selectLCSeedListSnapshotToBeClassified; the empty list created
	 * first is replaced by the query's list.
	 */
	public Collection<PostedClassifiable> selectLCSeedListSnapshotToBeClassified(Map<String, Object> params)
			throws ClassificationException {
		Collection<PostedClassifiable> toBeProcessedList = new ArrayList<PostedClassifiable>();
		try {
			toBeProcessedList = (Collection<PostedClassifiable>) getSqlMapper().queryForList(
					"selectLCSeedListSnapshotToBeClassified", params);
		} catch (SQLException e) {
			getLogger().error("Error selecting selectLCSeedListSnapshotToBeClassified ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error selecting selectLCSeedListSnapshotToBeClassified in db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
		return toBeProcessedList;
	}

	/**
	 * Same repeat-until-zero loop as deleteNonPositiveClassifierLogByBatchId, but through update
	 * with cleanProcessedSnapshot and returning the sum as a long: passes of 500, 500, 40 and 0
	 * rows return 1040. An exception after some passes throws, and the count of rows already
	 * changed is not reported back.
	 */
	public long cleanProcessedSnapshot(String repositoryId, Integer numberOfRows) throws ClassificationException {
		long totalUpdated = 0l;
		int valuesUpdated = 1;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("repositoryId", repositoryId);
		params.put("numberOfRows", numberOfRows);
		try {
			while (valuesUpdated > 0) {
				valuesUpdated = getSqlMapper().update("cleanProcessedSnapshot", params);
				totalUpdated += valuesUpdated;
				getLogger().debug(new StringBuilder("UPDATED ").append(valuesUpdated).append(" ROWS").toString());

			}

		} catch (SQLException e) {
			getLogger().error("Error cleanning processed snapshot ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error deleting rows from snapshot in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return totalUpdated;
	}

	/**
	 * Same loop again through deleteSnapshotByRepository, run with update rather than delete; the
	 * running total is both logged at debug and returned.
	 */
	public long deleteSnapshotByRepository(String repositoryId, Integer numberOfRows) throws ClassificationException {
		long totalUpdated = 0l;
		int valuesUpdated = 1;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("repositoryId", repositoryId);
		params.put("numberOfRows", numberOfRows);
		try {
			while (valuesUpdated > 0) {
				valuesUpdated = getSqlMapper().update("deleteSnapshotByRepository", params);
				totalUpdated += valuesUpdated;
				getLogger().debug(new StringBuilder("DELETED ").append(valuesUpdated).append(" ROWS in a TOTAL of ")
						.append(totalUpdated).toString());
			}

		} catch (SQLException e) {
			getLogger().error("Error cleanning processed snapshot ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error cleanning processed snapshot in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return totalUpdated;
	}

	/**
	 * Builds a batch id and group name map and returns the matching snapshot log. The
	 * LcSeedlistSnapshotLog created up front is replaced by the query result, so no match yields
	 * null, not that empty object.
	 */
	public LcSeedlistSnapshotLog selectLcSeedlistSnapshotLog(String batchId, String groupName)
			throws ClassificationException {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("batchId", batchId);
		params.put("groupName", groupName);

		LcSeedlistSnapshotLog result = new LcSeedlistSnapshotLog();
		try {
			result = (LcSeedlistSnapshotLog) getSqlMapper().queryForObject("selectLcSeedlistSnapshotLog", params);
		} catch (SQLException e) {
			getLogger().error("Error selecting selectLCSeedListSnapshotToBeClassified ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error selecting selectLCSeedListSnapshotToBeClassified in db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
		return result;
	}

	/**
	 * Looks up a date for the repository with fixed filter values taken from enums: scan status
	 * FINISHED, process PRE_FETCH and process status STARTED, each as toString. The result is cast
	 * to java.sql.Date, so the statement must return that type; null when no row matches.
	 */
	public java.sql.Date getLcLastCrawlerReferenceDate(String repositoryId) throws ClassificationException {
		java.sql.Date result = null;

		try {

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("scanStatus" , ScanLog.STATUS.FINISHED.toString() );
			params.put("processName", ScanLogDetail.PROCESS_NAME.PRE_FETCH.toString());
			params.put("processStatus", ScanLogDetail.PROCESS_STATUS.STARTED.toString());
			params.put("repositoryId" , repositoryId );

			result = (java.sql.Date) getSqlMapper().queryForObject("getLcLastCrawlerReferenceDate", params);
		} catch (SQLException e) {
			getLogger().error("Error selecting selectLCSeedListSnapshotToBeClassified ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error selecting selectLCSeedListSnapshotToBeClassified in db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
		return result;
	}

	/**
	 * Returns the index value string for a batch and repository pair; null when none matches.
	 */
	public String getLcLastSeedListIndexValue(String batchId, String repositoryId) throws ClassificationException {
		String result = null;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("batchId", batchId);
		params.put("repositoryId", repositoryId);

		try {
			result = (String) getSqlMapper().queryForObject("getLcLastSeedListIndexValue", params);
		} catch (SQLException e) {
			getLogger().error("Error selecting getLcLastSeedListIndexValue ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error selecting getLcLastSeedListIndexValue in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return result;
	}

	public void updateLCSeedListSnapshotIndexValue(String indexValue, String newIndexValue)
			throws ClassificationException {

		Map<String, String> params = new HashMap<String, String>();
		params.put("indexValue", indexValue);
		params.put("newIndexValue", newIndexValue);

		// The same oldIndexValue and newIndexValue map is sent on every pass; no count of updated
		// rows is kept or returned, and only a thrown SQLException or a zero-row pass ends the
		// loop.
		int valuesUpdated = 1;

		try {
			// repeat until no more rows are updated
			while (valuesUpdated > 0) {
				valuesUpdated = getSqlMapper().update("updateLCSeedListSnapshotIndexValue", params);
			}

		} catch (SQLException e) {
			getLogger().error("Error selecting LCSeedListSnapshotIndexValue ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error selecting LCSeedListSnapshotIndexValue in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Marks one seed list entry processed by URL. entryUrl is always put, even when null; batchId
	 * and repositoryId are put only when not blank, so a null, empty or whitespace-only value
	 * leaves that key out of the map entirely.
	 */
	public void updateLCSeedListProcessedEntry(String repositoryId, String batchId, String entryUrl)
			throws ClassificationException {

		Map<String, String> params = new HashMap<String, String>();
		params.put("entryUrl", entryUrl);
		if (StringUtils.isNotBlank(batchId)) {
			params.put("batchId", batchId);
		}
		if (StringUtils.isNotBlank(repositoryId)) {
			params.put("repositoryId", repositoryId);
		}		

		try {
			getSqlMapper().update("updateLCSeedListProcessedEntry", params);
		} catch (SQLException e) {
			getLogger().error("Error updating LCSeedListProcessedEntry ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error updating LCSeedListProcessedEntry in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Batches one updateLCSeedListProcessedEntry per classifiable inside a transaction, passing
	 * only entryUrl set to the classifiable's resource id; no batchId or repositoryId keys are
	 * put, the same as calling the three-argument form with both blank. Commit happens only after
	 * the whole batch runs; otherwise endTransaction in the finally rolls it back.
	 */
	public void updateLCSeedListProcessedList(Collection<PostedClassifiable> classifiables) throws ClassificationException {

		try {
			getSqlMapper().startTransaction();
			getSqlMapper().startBatch();

			for (PostedClassifiable classifiable : classifiables) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("entryUrl", classifiable.getResourceId());		
				getSqlMapper().update("updateLCSeedListProcessedEntry", params);
			}
			getSqlMapper().executeBatchDetailed();
			getSqlMapper().commitTransaction();
		} catch (SQLException e) {
			getLogger().error("Error updating List of PostedClassifiable", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error updating List of PostedClassifiable in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		} catch (BatchException e) {
			getLogger().error("BatchException updating List of PostedClassifiable", e);
			this.logBatchError(e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"BatchException updating List of PostedClassifiable in db with error code: ").append(
					e.getFailingSqlStatement()).toString(), e);
		} finally {
			try {
				getSqlMapper().endTransaction();
			} catch (SQLException e) {
				getLogger().error("Error ending transaction for update List of PostedClassifiable", e);
				throw new ClassificationException("DB log error", new StringBuilder(
						"Error ending transaction for update List of PostedClassifiable in db with error code: ")
						.append(e.getErrorCode()).toString(), e);
			}
		}
	}

	/**
	 * Unlike the map-based overload, passes the whole classifiable to a different statement,
	 * updateLCSeedListProcessedEntryWithFilePath.
	 */
	public void updateLCSeedListProcessedEntry(PostedClassifiable classifiable) throws ClassificationException {
		try {
			getSqlMapper().update("updateLCSeedListProcessedEntryWithFilePath", classifiable);
		} catch (SQLException e) {
			getLogger().error("Error updating LCSeedListProcessedEntry ", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error updating LCSeedListProcessedEntry in db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Puts repositoryId only when it is non-null and non-empty; otherwise an empty map is sent,
	 * and which rows are touched then is up to updateLCSeedListQueuedNotProcessedEntries.
	 */
	public void updateLCSeedListQueuedNotProcessedEntries(String repositoryId) throws ClassificationException {

		Map<String, String> params = new HashMap<String, String>();
		if (repositoryId != null && !repositoryId.isEmpty()) {
			params.put("repositoryId", repositoryId);
		}
		try {
			getSqlMapper().update("updateLCSeedListQueuedNotProcessedEntries", params);
		} catch (SQLException e) {
			getLogger().error("Error updating LCSeedListQueuedEntries to null for queued files and not processed ", e);
			throw new ClassificationException(
					"DB log error",
					new StringBuilder(
							"Error updating LCSeedListQueuedEntries to null for queued files and not processed in db with error code: ")
							.append(e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Wraps the email under userEmailId and returns the repositories getAllRepositoriesForUser
	 * finds.
	 */
	public Collection<Repository> getAllRepositoriesForUser(String userEmailId) throws ClassificationException {
		Collection<Repository> repositories = null;

		Map<String, String> params = new HashMap<String, String>();
		params.put("userEmailId", userEmailId);

		try {
			repositories = (Collection<Repository>) sqlMapper.queryForList("getAllRepositoriesForUser", params);
		} catch (SQLException e) {
			getLogger().error("Error fetching all repositories...", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident action from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return repositories;
	}

	/**
	 * Same as getAllRepositoriesForUser but runs getAllRepositoriesForUserWebRequest.
	 */
	public Collection<Repository> getAllRepositoriesForUserWebRequest(String userEmailId) throws ClassificationException {
		Collection<Repository> repositories = null;

		Map<String, String> params = new HashMap<String, String>();
		params.put("userEmailId", userEmailId);

		try {
			repositories = (Collection<Repository>) sqlMapper.queryForList("getAllRepositoriesForUserWebRequest", params);
		} catch (SQLException e) {
			getLogger().error("Error fetching all repositories...", e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident action from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return repositories;
	}

	
	/**
	 * Fetches one incident by id; null when none matches.
	 */
	public Incident getIncident(String incidentID) throws ClassificationException {
		Incident incident = null;
		try {
			incident = (Incident) getSqlMapper().queryForObject("getIncident", incidentID);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error getting Incident ").append(incidentID).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident from db with error code: ").append(e.getErrorCode()).toString(),
					e);
		}
		return incident;
	}

	/**
	 * Passes only the incident id string to getGroupedIncidentEvidence and returns the grouped
	 * rows.
	 */
	public Collection<GroupedIncidentEvidence> getGroupedIncidentEvidenceFor(Incident incident)
			throws ClassificationException {
		Collection<GroupedIncidentEvidence> groupedEvidence = null;
		try {
			groupedEvidence = (Collection<GroupedIncidentEvidence>) getSqlMapper().queryForList(
					"getGroupedIncidentEvidence", incident.getIncidentId());

		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error getting grouped evidence for ").append(incident.getIncidentId()).toString(),
					e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching grouped evidence from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return groupedEvidence;
	}

	/**
	 * Looks up notification configuration for a repository and action group map pair; both ids go
	 * into one map, and null comes back when no row matches.
	 */
	public RepNotificationConfig getNotificationData(String repositoryId, String actionGroupMapId)
			throws ClassificationException {
		RepNotificationConfig nd = null;
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("repositoryId", repositoryId);
			params.put("actionGroupMapId", actionGroupMapId);
			nd = (RepNotificationConfig) sqlMapper.queryForObject("getNotificationDataForAction", params);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Failed to fetch Notification Data for RepActionType with repositoryid: ").append(
							repositoryId).append(" and actionGroupMapId: ").append(actionGroupMapId).toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching notification data from db with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return nd;
	}

	/**
	 * Replaces an incident's current evidence in two steps: first updateEvidencesAsNotMostRecent
	 * runs with the incident id, then every evidence in the collection is inserted. No transaction
	 * is opened here, so a failure in the insert loop leaves the earlier update and inserts
	 * applied. The incidentID argument is used only for the first step and the error texts; each
	 * evidence goes in as given.
	 */
	public void updateIncidentEvidencesForIncident(Collection<IncidentEvidence> evidences, String incidentID)
			throws ClassificationException {
		try {
			getSqlMapper().update("updateEvidencesAsNotMostRecent", incidentID);
		} catch (SQLException e) {
			getLogger().error(
				new StringBuilder("Failed updating Incident Evidencies for incident: ").append(
					incidentID).toString(), e);
			throw new ClassificationException("DB log error",
				new StringBuilder("Error updating Incident Evidencies with error code:: ").append(e.getErrorCode()).toString(), e);
		}
		try {
			for (IncidentEvidence evidence : evidences) {
				getSqlMapper().insert("insertIncidentEvidence", evidence);	
			
			}
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Failed inserting Incident Evidencies for incident: ").append(
						incidentID).toString(), e);
				throw new ClassificationException("DB log error",
					new StringBuilder("Error inserting Incident Evidencies with error code:: ").append(e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Builds a map of repository id and batch id and returns the per-user summaries from
	 * getUserPendingIncidentsSummary.
	 */
	public List<UserSummary> getUserPendingIncidentsSummary(String batchId, String repositoryId)
			throws ClassificationException {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("repositoryId", repositoryId);
		params.put("batchId", batchId);
		List<UserSummary> summary = null;
		try {
			summary = (List<UserSummary>) getSqlMapper().queryForList("getUserPendingIncidentsSummary", params);
		} catch (SQLException e) {
			getLogger()
					.error(
							new StringBuilder("Getting user pending incidents summary for ").append(batchId).append(
									", ").append(repositoryId).toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching user pending incidents summary from db with error code: ").append(e.getErrorCode())
					.toString(), e);
		}
		return summary;
	}

	/**
	 * Same parameters as getUserPendingIncidentsSummary, run through getAllUserIncidentsSummary.
	 */
	public List<UserSummary> getAllUserIncidentsSummary(String batchId, String repositoryId)
			throws ClassificationException {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("repositoryId", repositoryId);
		params.put("batchId", batchId);
		List<UserSummary> summary = null;
		try {
			summary = (List<UserSummary>) getSqlMapper().queryForList("getAllUserIncidentsSummary", params);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Getting all incidents for ").append(batchId).append(", ").append(repositoryId)
							.toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching all user incidents summary from db with error code: ").append(e.getErrorCode())
					.toString(), e);
		}
		return summary;
	}

	/**
	 * Returns repository summaries for the id, passed under repositoryId.
	 */
	public List<RepositorySummary> getRepositoriesSummary(String repositoryId) throws ClassificationException {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("repositoryId", repositoryId);

		List<RepositorySummary> summaryList = null;
		try {
			summaryList = (List<RepositorySummary>) getSqlMapper().queryForList("getRepositoriesSummary", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Getting repository summary for ").append(repositoryId).toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching repository summary from db with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return summaryList;
	}

	/**
	 * Wraps the owner under resourceOwner and returns the group names found for it.
	 */
	public List<GroupName> getGroupNamesForOwner(String owner) throws ClassificationException {
		HashMap<String, Object> params = new HashMap<String, Object>();
		List<GroupName> groups = null;
		params.put("resourceOwner", owner);
		try {
			groups = (List<GroupName>) getSqlMapper().queryForList("getGroupNamesForOwner", params);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Getting groups for ").append(owner).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching group names from db with error code: ").append(e.getErrorCode())
							.toString(), e);
		}
		return groups;
	}

	/**
	 * Updates an incident bean through updateIncident.
	 */
	public void updateIncident(Incident incident) throws ClassificationException {
		try {
			getSqlMapper().update("updateIncident", incident);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error updating Incident for ").append(incident.getIncidentId()).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error updating incident in db with error code: ").append(e.getErrorCode()).toString(), e);
		}
	}

	/**
	 * Passes the caller's map through unchanged; the failure log reads its resourceOwner and
	 * resourceCoOwner entries, printing null for either one that is missing.
	 */
	public Collection<Violation> getViolationsByUser(Map<String, Object> params) throws ClassificationException {
		List<Violation> violations = null;
		try {
			violations = (List<Violation>) getSqlMapper().queryForList("getViolationsByUser" , params );
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error Getting violations for owner:").append(params.get("resourceOwner")).append(" Or co-owner:").append(params.get("resourceCoOwner")).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching group names from db with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return violations;
	}

	public String getSqlMapConfigLocation() {
		return sqlMapConfigLocation;
	}

	public void setSqlMapConfigLocation(String sqlMapConfigLocation) {
		this.sqlMapConfigLocation = sqlMapConfigLocation;
	}

	/**
	 * Writes the static field from an instance method, so it replaces the client for every
	 * DBHelper; this also lets a client built elsewhere be used without calling init.
	 */
	public void setSqlMapper(SqlMapClient sqlMapper) {
		DBHelper.sqlMapper = sqlMapper;
	}

	/**
	 * Returns the shared static client, which is null until init or setSqlMapper has run.
	 */
	public SqlMapClient getSqlMapper() {
		return sqlMapper;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Creates a Log4J logger named after the runtime class on first call, so a subclass logs under
	 * its own name; a logger passed to setLogger earlier is kept instead.
	 */
	public Logger getLogger() {
		if (logger == null) {
			logger = Logger.getLogger(getClass());
		}
		return logger;
	}

	/**
	 * Turns the property rows for a repository into a key-to-value map. Later rows overwrite
	 * earlier ones with the same key, so rows (a,1) then (a,2) leave the map holding a mapped to
	 * 2.
	 */
	public Map<String, String> getRepositoryScanProfileProps(String repositoryId) throws ClassificationException {
		Map<String, String> result = new HashMap<String, String>(); // stays empty when no properties are found
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("repositoryId", repositoryId);

		List<RepScanProfProp> props = null;
		try {
			props = (List<RepScanProfProp>) getSqlMapper().queryForList("select-rep-scan-prof-props", params);
			if ( props != null ){
				for (RepScanProfProp repScanProfProp : props) {
					result.put( repScanProfProp.getKey() , repScanProfProp.getValue() );
				}
			}				 
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Getting repository Scan Profile Props for ").append(" respositoryId: ").append(repositoryId).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching Scan Profile Props from db with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return result;
	}

	/**
	 * Fetches the scan profile for a group name; null when none matches.
	 */
	public RepositoryScanProfile getRepositoryScanProfile4GroupName(String groupName) throws ClassificationException {
		RepositoryScanProfile repScanProfile = null;
		try {
			repScanProfile = (RepositoryScanProfile) sqlMapper.queryForObject("getRepositoryScanProfile4GroupName",
					groupName);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching Repository Scan Profile for ").append(groupName).toString(), e);
			throw new ClassificationException("DB log error", new StringBuilder(
					"Error fetching Repository Scan Profile with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return repScanProfile;
	}

	/**
	 * Stamps the request with the current time, replacing any timestamp it held, then inserts it;
	 * a null request is ignored without error.
	 */
	@Override
	public void insertRunAsRequestLog(RunAsRequestLog runAs) throws ClassificationException {
		if (runAs != null) {
			runAs.setRequestTimestamp( new Date() );
			try {
				getSqlMapper().insert("insertRunAsRequestLog", runAs);
			} catch (SQLException e) {
				getLogger().error("Error inserting RunAs_Request_log log...", e);
				throw new ClassificationException("DB log error",
						new StringBuilder("Error inserting log into db with error code: ").append(e.getErrorCode())
								.toString(), e);
			}
		}
	}
	
	/**
	 * Inserts scheduler history; a null argument does nothing.
	 */
	@Override
	public void insertQrtzSchedulerHistory(QrtzSchedulerHistory history) throws ClassificationException {
		if (history != null) {
			try {
				getSqlMapper().insert("insertQrtzSchedulerHistory", history);
			} catch (SQLException e) {
				getLogger().error("Error inserting QrtzSchedulerHistory log...", e);
				throw new ClassificationException("DB log error",
						new StringBuilder("Error inserting log into db with error code: ").append(e.getErrorCode())
								.toString(), e);
			}
		}
	}

	/**
	 * Inserts a web scan request; a null argument does nothing.
	 */
	@Override
	public void insertWebScanRequest(WebScanRequest webScanRequest)
			throws ClassificationException {
		if (webScanRequest != null) {
			try {
				getSqlMapper().insert("insertWebScanRequest", webScanRequest);
			} catch (SQLException e) {
				getLogger().error("Error inserting insertWebScanRequest log...", e);
				throw new ClassificationException("DB log error",
						new StringBuilder("Error inserting log into db with error code: ").append(e.getErrorCode())
								.toString(), e);
			}
		}
	}
    
    /**
     * Updates a web scan request bean; unlike the insert, it has no null check.
     */
    public void updateWebScanRequest(WebScanRequest webScanRequest) throws ClassificationException {
    	try {
    		getSqlMapper().update("updateWebScanRequest", webScanRequest);
    	} catch (SQLException e) {
    		getLogger().error("Failed updating updateWebScanRequest ", e);
    		throw new ClassificationException("DB log error", new StringBuilder("Error updating updateWebScanRequest with error code:: ").append(e.getErrorCode()).toString(), e);
    	}
    }
	
    
	/**
	 * Returns all web scan requests the statement finds for the request id, as a list.
	 */
	@Override
	public Collection<WebScanRequest> getWebScanRequest(
		String requestId) throws ClassificationException {
		List<WebScanRequest> webScanRequests = null;
		try {
			webScanRequests =  ( List<WebScanRequest> ) getSqlMapper().queryForList("getWebScanRequest", requestId);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error Getting WebScanRequest with requestId:  ").append(requestId).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching group names from db with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return webScanRequests;
	}

	/**
	 * Returns the content classifiers configured for a repository id.
	 */
	@Override
	public Collection<RepoContentClassifier> getContentClassifiers(
			String repositoryId) throws ClassificationException {
		Collection<RepoContentClassifier> status = null;
		try {
			status = (Collection<RepoContentClassifier>) sqlMapper.queryForList("getContentClassifiers", repositoryId);
		} catch (SQLException e) {
			getLogger().error(
					new StringBuilder("Error fetching incident evidences for ").append(repositoryId).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching incident evidences from db with error code: ").append(
							e.getErrorCode()).toString(), e);
		}
		return status;
	}

	/**
	 * Builds a probe RepScanProfProp with only repository id and key set, runs getScanProfileProps
	 * with it, and returns the first row of the resulting list; any further rows are ignored.
	 */
	@Override
	public RepScanProfProp getScanProfileProps(String repositoryId, String property) throws ClassificationException {
		List<RepScanProfProp> props = null;
		RepScanProfProp query = new RepScanProfProp(); 
		query.setRepositoryId(repositoryId);
		query.setKey(property);
		try {
			 props = ( List<RepScanProfProp> )getSqlMapper().queryForList("getScanProfileProps", query);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error Getting ScanProfileProps with repositoryId:  ").append(repositoryId).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching group names from db with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return props.get(0);
	}

	/**
	 * Inserts a report; a null argument does nothing.
	 */
	@Override
	public void insertReport(Report report)
			throws ClassificationException {
		if (report != null) {
			try {
				getSqlMapper().insert("insertReport", report);
			} catch (SQLException e) {
				getLogger().error("Error inserting insertReport log...", e);
				throw new ClassificationException("DB log error",
						new StringBuilder("Error inserting log into db with error code: ").append(e.getErrorCode())
								.toString(), e);
			}
		}
	}
	
	 /**
	  * Updates a report bean; no null check.
	  */
	 public void updateReport(Report report) throws ClassificationException {
    	try {
    		getSqlMapper().update("updateReport", report);
    	} catch (SQLException e) {
    		getLogger().error("Failed updating updateReport ", e);
    		throw new ClassificationException("DB log error", new StringBuilder("Error updating updateReport with error code:: ").append(e.getErrorCode()).toString(), e);
    	}
	}

	/**
	 * Runs a list query rather than queryForObject and returns its first element as the report, so
	 * rows after the first are ignored.
	 */
	@Override
	public Report getReportByWebRequestId(
			String webRequestId) throws ClassificationException {
		Report report = null;
		try {
			report =  ( Report ) getSqlMapper().queryForList("getReportByWebRequestId", webRequestId).get(0);
		} catch (SQLException e) {
			getLogger().error(new StringBuilder("Error Getting WebScanRequest with requestId:  ").append(webRequestId).toString(), e);
			throw new ClassificationException("DB log error",
					new StringBuilder("Error fetching group names from db with error code: ").append(e.getErrorCode()).toString(), e);
		}
		return report;
	}

	/**
	 * Inserts one extractor error bean as given.
	 */
	@Override
	public void insertExtractorError(ExtractorError error)
			throws ClassificationException {
		try {
			getSqlMapper().insert("insertExtractorError", error);
	} catch (SQLException e) {
			getLogger().error("Error inserting insertExtractorError...", e);
			throw new ClassificationException("DB log error",
				new StringBuilder("Error inserting ExtractorError db with error code: ").append(e.getErrorCode())
				 	.toString(), e);
		}
	}

	/**
	 * Returns reports from getReportWithPendingNotification; the statement takes no parameter.
	 */
	@Override
	public Collection<Report> getReportWithPendingNotification()
			throws ClassificationException {
		Collection<Report> reportList = null;
		try {
			reportList = (Collection<Report>) sqlMapper.queryForList("getReportWithPendingNotification");
		} catch (SQLException e) {
			getLogger().error(
				"Error fetching incident evidences for ", e);
				throw new ClassificationException("DB log error",
				new StringBuilder("Error fetching incident evidences from db with error code: ").append(
					e.getErrorCode()).toString(), e);
		}
		return reportList;
	}

	/**
	 * Returns the reports the getReportsByUser statement finds for a user id.
	 */
	@Override
	public Collection<Report> getReportsByUser(String userId) throws ClassificationException {
		Collection<Report> reportList = null;
		try {
			reportList = (Collection<Report>) sqlMapper.queryForList("getReportsByUser", userId);
		} catch (SQLException e) {
			getLogger().error(
				new StringBuilder("Error fetching reports for the user ").append(userId).toString(), e);
				throw new ClassificationException("DB log error",
				new StringBuilder("Error fetching reports from db with error code: ").append(
					e.getErrorCode()).toString(), e);
		}
		return reportList;
	}

}
