/*
 * Stands in for the database-backed ClassifierLogger by writing records to a log4j Logger at INFO
 * level instead of storing them. Six methods produce output: init, insertClassifierLog,
 * insertIncident, insertIncidentStatus, insertIncidentAction and
 * updateIncidentEvidencesForIncident. Each builds its lines from the getters of the object it is
 * given. Every other void method has an empty body, and every other lookup returns null, or -1 for
 * the two snapshot-cleanup counts. Nothing is kept between calls except the logger, which is
 * created lazily on first use, and the configuration location string, which only its own setter
 * and getter touch.
 */
package com.ibm.dcct.commons.log.db;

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

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Nothing written here can be read back: a record passed to an insert method never appears in a
 * later lookup. Callers that branch on query results therefore take their "nothing found" path
 * every time. No body in this class throws ClassificationException even though most signatures
 * declare it.
 */
public class DBHelperDummy implements ClassifierLogger {
	/**
	 * Left null until getLogger or setLogger assigns it, so every logging method must go through
	 * getLogger rather than read this field directly.
	 */
	private Logger logger;
	/**
	 * Written by setSqlMapConfigLocation and read back only by getSqlMapConfigLocation; no other
	 * method here consults it.
	 */
	private String sqlMapConfigLocation;

	/**
	 * Logs the record as one summary line, then three lines per evidence. With two evidences that
	 * is 1 summary + 1 header + 6 evidence lines + 1 footer = 9 INFO lines. classifierLog must be
	 * non-null, because its getters are called with no check.
	 */
	@Override
	public void insertClassifierLog(ClassifierLog classifierLog)
			throws ClassificationException {
		// The four fields go into a single buffer so they reach the log as one line instead of
		// four separate entries.
		StringBuffer sb = new StringBuffer();
		
		// For a log with file name a.txt, batch id 7, classification X and group G, the line reads
		// "INSERTED RECORD: filename: a.txt, batchId: 7, classification: X, contentClass: G". A
		// null getter result is appended as the text "null".
		sb.append("INSERTED RECORD: ");
		sb.append("filename: ");
		sb.append(classifierLog.getDataFileName());
		sb.append(", batchId: ");
		sb.append(classifierLog.getBatchId());
		sb.append(", classification: ");
		sb.append(classifierLog.getClassification());
		sb.append(", contentClass: ");
		// The label says contentClass, but the value appended comes from getResourceGroupName.
		sb.append(classifierLog.getResourceGroupName());
		
		// The summary is written before the evidence check, so a log without evidences still
		// produces exactly this one line.
		getLogger().info(sb.toString());
		
		Collection<ClassificationEvidence> evidences = classifierLog
				.getEvidences();
		// Both a null collection and an empty one end the method here. That keeps the header and
		// footer lines from appearing with no evidence between them.
		if (evidences == null || evidences.size() <= 0) {
			return;
		}
		
		getLogger().info("Inserting classification evidences...");
		// Each evidence gives three lines in collection order: the evidence text, its location,
		// and the active flag. An evidence element that is null would fail on its first getter.
		for (ClassificationEvidence evidence : evidences) {
			getLogger().info("Evidence: " + evidence.getEvidence());
			getLogger().info("Evidence Location: "+evidence.getEvidenceLocation());
			getLogger().info("Is the location active? "+ evidence.getActiveLocation());
		}
		getLogger().info("classification evidences inserted");
	}

	/**
	 * Replaces the lazily created logger. Passing null makes the next getLogger call build the
	 * default logger again.
	 */
	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Every logging method in this class reaches the logger through here, so output goes to an
	 * injected logger if one was set, or else to the logger for the runtime class.
	 */
	public Logger getLogger() {
		if (this.logger == null) {
			// getClass() rather than a class literal means a subclass logs under its own category
			// name.
			this.logger = Logger.getLogger(this.getClass());
		}
		return this.logger;
	}

	/**
	 * Writes a three-line banner so the log shows that this non-persisting logger is the one in
	 * use. No other state is set up, so the other methods work whether or not this is called
	 * first.
	 */
	@Override
	public void init() {
		getLogger().info("************************************");
		getLogger().info("**** DUMMY DBHelper Initialized ****");
		getLogger().info("************************************");
	}

	/**
	 * Stored so the same property can be configured on this class as on the database-backed
	 * logger. Setting it has no effect on any other method here.
	 */
	public void setSqlMapConfigLocation(String sqlMapConfigLocation) {
		this.sqlMapConfigLocation = sqlMapConfigLocation;
	}

	public String getSqlMapConfigLocation() {
		return this.sqlMapConfigLocation;
	}

	/**
	 * Returns null for every input, so a caller that looks for an existing incident before
	 * creating one will always see none and go on to create it.
	 */
	@Override
	public Incident getIncidentFor(ClassifierLog classifierLog) {
		return null;
	}

	/**
	 * Writes one INFO line per incident getter. The leading "\n" in the first line puts a line
	 * break before the block, which separates one incident from the next in the output. incident
	 * must be non-null.
	 */
	@Override
	public void insertIncident(Incident incident) {
		getLogger().info("\nINCIDENT");
		getLogger().info("incidentID: " + incident.getIncidentId());
		getLogger().info("ResourceURI: " + incident.getResourceUri());
		getLogger().info("UpdateDate: " + incident.getResourceUpdatedDate());
		getLogger().info("ResourseName: " + incident.getResourceName());
		getLogger().info("ResoureType: " + incident.getResourceType());
		getLogger().info("PublishedDate: " + incident.getResourcePublishedDate());
		getLogger().info("ResourceSencitivityLevel: " + incident.getResourceSensitivityLevel());
		getLogger().info("SeverityLevel: " + incident.getSeverityLevel());
		getLogger().info("MimeType: " + incident.getMimeType());
		getLogger().info("ViolationType: " + incident.getViolationType());
		getLogger().info("GroupName: " + incident.getGroupName());
		getLogger().info("GetUpdatedTime: " + incident.getResourceUpdatedDate());
		getLogger().info("BatchID: " + incident.getBatchId());
		getLogger().info("ReportedAt: " + incident.getIncidentReportedAt());
		getLogger().info("ResourceOwner: " + incident.getResourceOwner());
		getLogger().info("ClassifierName: " + incident.getClassifierName());
		getLogger().info("ClassifierVersion: "+ incident.getClassifierVersion());
		getLogger().info("Comments: " + incident.getComments());
		getLogger().info("ContainerLoc: "+ incident.getResourceContainerLoc());
		getLogger().info("IncidentEvidence: "+incident.getResourceUpdatedDate());
	}

	/**
	 * Logs the status fields under their own heading. The incident is concatenated as an object,
	 * so its line shows whatever Incident.toString returns.
	 */
	@Override
	public void insertIncidentStatus(IncidentStatus incidentStatus) {
		getLogger().info("\nINCIDENT STATUS");
		getLogger().info("incident: " + incidentStatus.getIncident());
		getLogger().info("incidentStatus: " + incidentStatus.getStatus());
		getLogger().info("incidentCreatedAt: " + incidentStatus.getCreatedAt());
		getLogger().info("Comment: " + incidentStatus.getComment());
		
	}

	/**
	 * Returns null instead of a status object, so callers must check for null before reading
	 * status fields.
	 */
	@Override
	public IncidentStatus getIncidentStatusFor(Incident incident)
			throws ClassificationException {
		return null;
	}

	/**
	 * This and the collection-returning lookups below return null, not an empty collection. Code
	 * that iterates over the result without a null check will throw NullPointerException.
	 */
	@Override
	public Collection<ClassifierLog> getAllClassifierLog(
			Map<String, String> params) throws ClassificationException {
		return null;
	}

	@Override
	public Collection<IncidentStatus> getIncidentStatus(
			Map<String, String> params) throws ClassificationException {
		return null;
	}

	@Override
	public Collection<IncidentStatus> getOverDueIncidentsStatus(
			Map<String, String> params) throws ClassificationException {
		return null;
	}

	@Override
	public Collection<IncidentStatus> getFriendlyIncidentStatus(
			Map<String, List<String>> params) throws ClassificationException {
		return null;
	}

	@Override
	public IncidentAction getIncidentActionFor(Incident incident)
			throws ClassificationException {
		return null;
	}

	@Override
	public Collection<IncidentStatus> getNewlyCreatedIncidents(
			Repository repository) throws ClassificationException {
		return null;
	}

	/**
	 * Logs the action fields under their own heading. The line labelled IncidentActionId is filled
	 * from getIncidentId. ia must be non-null.
	 */
	@Override
	public void insertIncidentAction(IncidentAction ia)
			throws ClassificationException {
		getLogger().info("\nINCIDENT ACTION");
		getLogger().info("IncidentActionId: " + ia.getIncidentId());
		getLogger().info("ActionDue: " + ia.getActionDue());
		getLogger().info("ActionTaken: " + ia.getActionTaken());
		getLogger().info("CreatedAt: " + ia.getCreatedAt());
		getLogger().info("actionCommitDate: "+ ia.getActionCommitDate());
	}

	@Override
	public ClassifierLog getLastClassifierLogForIncident(Incident incident)
			throws ClassificationException {
		return null;
	}

	/**
	 * Has an empty body: the action passed in is neither stored nor logged, so the only trace of
	 * actions comes from insertIncidentAction.
	 */
	@Override
	public void updateIncidentAction(IncidentAction action)
			throws ClassificationException {

	}

	@Override
	public Collection<IncidentAction> getUserIncidentActions2ValidateFor(
			Repository repository) throws ClassificationException {
		return null;
	}

	@Override
	public void insertIncidentOwner(OwnerID owner)
			throws ClassificationException {

	}

	/**
	 * Returns null for any group id, so a lookup by group id never resolves a repository.
	 */
	@Override
	public Repository getRepositoryByGroupID(String groupId)
			throws ClassificationException {
		return null;
	}

	@Override
	public void insertNotification(Notification notification)
			throws ClassificationException {

	}

	@Override
	public void insertEntitiesNotified(Collection<EntitiesNotified> entities)
			throws ClassificationException {

	}

	@Override
	public Collection<OwnerID> getOwnersFor(Incident incident)
			throws ClassificationException {
		return null;
	}

	@Override
	public Repository getRepository(String repositoryId)
			throws ClassificationException {
		return null;
	}

	/**
	 * Discards the repository. A later getRepository call for the same id still returns null.
	 */
	@Override
	public void insertRepository(Repository rep)
			throws ClassificationException {

	}

	@Override
	public IncidentAction getLastKnowIncidentActionExecutedFor(Incident incident)
			throws ClassificationException {
		return null;
	}

	@Override
	public Collection<IncidentAction> getActionsHistoryFor(Incident incident)
			throws ClassificationException {
		return null;
	}

	/**
	 * Returns null, so a scheduler driven by this result has no scans to start.
	 */
	@Override
	public Collection<CronSchedule> getActiveSceduledScans()
			throws ClassificationException {
		return null;
	}

	@Override
	public Collection<RepositoryScanProfile> getRepositoryScanProfiles()
			throws ClassificationException {
		return null;
	}

	/**
	 * The scan-log methods from here to insertCronSchedule have empty bodies: the scan totals and
	 * the start and end marks on a schedule are accepted and dropped.
	 */
	@Override
	public void insertScanLog(ScanLog scanLog) throws ClassificationException {

	}

	@Override
	public void setScanEnd4CronSchedule(CronSchedule cronSchedule)
			throws ClassificationException {

	}

	@Override
	public void setScanStart4CronSchedule(CronSchedule cronSchedule)
			throws ClassificationException {

	}

	@Override
	public void updateScanLog(ScanLog scanLog) throws ClassificationException {

	}

	@Override
	public void setScanLogTotal(int total, ScanLog scanLog)
			throws ClassificationException {

	}

	@Override
	public void insertCronSchedule(CronSchedule cronSchedule)
			throws ClassificationException {

	}

	@Override
	public void insertRepositoryScanProfile(
			RepositoryScanProfile repScanProfile)
			throws ClassificationException {

	}

	@Override
	public void insertRepositoryScanProfileFilter(
			RepositoryScanProfileFilter filter) throws ClassificationException {

	}

	@Override
	public void closeIncident(Incident incident) throws ClassificationException {

	}

	@Override
	public void insertFilteredResourcesLog(PostedClassifiable postedClassifiable)
			throws ClassificationException {

	}

	/**
	 * Both overloads ignore the group, batch, row range and filter arguments and return null. A
	 * fromRow greater than toRow is not rejected.
	 */
	@Override
	public Collection<ClassifierLog> getPaginatedClassifierLog(String groupId,
			String batchId, int fromRow, int toRow)
			throws ClassificationException {
		return null;
	}

	@Override
	public Collection<ClassifierLog> getPaginatedClassifierLog(String groupId,
			String batchId, int fromRow, int toRow, String classification,
			Date greaterThan, Date lessThan, Boolean classificationToInclude)
			throws ClassificationException {
		return null;
	}
	
	@Override
	public Collection<Repository> getAllRepositoriesForUser(String userEmailId)
			throws ClassificationException {
		return null;
	}

	@Override
	public Incident getIncident(String incidentID)
			throws ClassificationException {
		return null;
	}

	/**
	 * Logs the incident id, then three lines per evidence. Unlike insertClassifierLog, this method
	 * has no null or empty check: an empty collection logs only the id, and a null collection
	 * makes the for-each throw NullPointerException.
	 */
	@Override
	public void updateIncidentEvidencesForIncident(
			Collection<IncidentEvidence> evidences, String incidentID)
			throws ClassificationException {
		getLogger().info("incidentID: " + incidentID);
		// Writes the same three fields per evidence as insertClassifierLog does, in the same
		// order.
		for (IncidentEvidence evidence : evidences) {
			getLogger().info("Evidence: " + evidence.getEvidence());
			getLogger().info("Evidence Location: "
					+ evidence.getEvidenceLocation());
			getLogger().info(
					"Is the Location active? " + evidence.getActiveLocation());
		}		
	}

	@Override
	public Collection<GroupedIncidentEvidence> getGroupedIncidentEvidenceFor(
			Incident incident) throws ClassificationException {
		return null;
	}

	@Override
	public List<UserSummary> getUserPendingIncidentsSummary(String batchId, String groupName) throws ClassificationException {
		return null;
	}

	@Override
	public Collection<GroupName> getGroupNamesForOwner(String owner)
			throws ClassificationException {
		return null;
	}

	@Override
	public void updateIncident(Incident incident)
			throws ClassificationException {
		
	}

	@Override
	public List<UserSummary> getAllUserIncidentsSummary(String batchId, String groupName)
			throws ClassificationException {
		return null;
	}

	@Override
	public List<RepositorySummary> getRepositoriesSummary(String groupName)
			throws ClassificationException {
		return null;
	}

	@Override
	public RepositoryScanProfile getRepositoryScanProfile4(String repositoryId)
			throws ClassificationException {
		return null;
	}

	/**
	 * The seed-list snapshot methods below either drop their input or return null, so no snapshot
	 * index value carries over from one call to the next.
	 */
	@Override
	public void insertLCSeedListSnapshot(
			Collection<PostedClassifiable> postedClassifiable)
			throws ClassificationException {
		
	}

	/**
	 * Returns null for any repository, so a caller that needs a previous index value always sees
	 * none.
	 */
	@Override
	public String selectLCSeedListSnapshotIndexValue(
			String repositoryId) throws ClassificationException {
		return null;
	}

	@Override
	public void updateLCSeedListSnapshotIndexValue(String indexValue,
			String newIndexValue) throws ClassificationException {
		
	}

	@Override
	public Collection<PostedClassifiable> selectLCSeedListSnapshotToBeClassified(Map<String, Object> params)
			throws ClassificationException {
		return null;
	}

	@Override
	public void updateLCSeedListProcessedEntry(String groupName,
			String batchId, String entryUrl) throws ClassificationException {
		
	}

	/**
	 * Accepts the notification group list and keeps nothing.
	 */
	@Override
	public void insertNotificationGroup(List<NotificationGroup> notificationGroupList) throws ClassificationException {
		
	}

	@Override
	public void insertNotificationError(List<NotificationError> notificationErrorList)
			throws ClassificationException {
		
	}

	@Override
	public List<NotificationError> getOpenNotificationErrorsByGroupName(String groupName)
			throws ClassificationException {
		return null;
	}

	@Override
	public Notification getNotificationById(String notificationId)
			throws ClassificationException {
		return null;
	}

	@Override
	public void updateNotificationErrorStatus(NotificationError notificationError)
			throws ClassificationException {
		
	}

	@Override
	public RepNotificationConfig getNotificationData(String repositoryId, String actionName)
			throws ClassificationException {
		return null;
	}

	@Override
	public Collection<IncidentAction> getFullActionsHistoryFor(
			Incident incident) throws ClassificationException {
		return null;
	}

	/**
	 * Returns null whatever the filter map holds.
	 */
	@Override
	public Collection<Violation> getViolationsByUser(Map<String, Object> params)
			throws ClassificationException {
	  return null;	
	}

	@Override
	public Collection<IncidentEvidence> getIncidentEvidences(String incidentID)
			throws ClassificationException {
		return null;
	}

	@Override
	public List<Incident> selectAlreadyProccessedIncidents(
			List<String> resourceContainerLocs)
			throws ClassificationException {
		return null;
	}

	@Override
	public RepositoryScanProfile getRepositoryScanProfile4GroupName(
			String groupName) throws ClassificationException {
		return null;
	}

	@Override
	public Collection<IncidentAction> getLastPathActionsHistoryFor(
			Incident incident) throws ClassificationException {
		return null;
	}

	@Override
	public void insertRunAsRequestLog(RunAsRequestLog values)
			throws ClassificationException {
		
	}

	@Override
	public void updateLCSeedListQueuedNotProcessedEntries(String repositoryId)
			throws ClassificationException {
		
	}

	/**
	 * The insert methods from here through insertExtractorError drop their argument without
	 * logging it.
	 */
	@Override
	public void insertQrtzSchedulerHistory(QrtzSchedulerHistory history)
			throws ClassificationException {
		
	}

	@Override
	public void insertWebScanRequest(WebScanRequest webScanRequest)
			throws ClassificationException {
		
	}

	@Override
	public Collection<RepoContentClassifier> getContentClassifiers(
			String repositoryId) throws ClassificationException {
		return null;
	}

	@Override
	public void updateWebScanRequest(WebScanRequest webScanRequest)
			throws ClassificationException {
		
	}

	@Override
	public Collection<WebScanRequest> getWebScanRequest(String repositoryId)
			throws ClassificationException {
		return null;
	}

	@Override
	public Collection<Repository> getAllRepositoriesForUserWebRequest(
			String userEmailId) throws ClassificationException {
		return null;
	}

	@Override
	public RepScanProfProp getScanProfileProps(String repositoryId,
			String property) throws ClassificationException {
		return null;
	}

	@Override
	public Collection<ClassifierLogError> getClassifierLogErrorsByBatchId(
			String batchId) throws ClassificationException {
		return null;
	}

	@Override
	public void insertReport(Report report) throws ClassificationException {
		
	}

	@Override
	public void updateReport(Report report) throws ClassificationException {
		
	}

	/**
	 * Returns null for any web request id, so a report inserted through insertReport cannot be
	 * found by this lookup.
	 */
	@Override
	public Report getReportByWebRequestId(String webRequestId)
			throws ClassificationException {
		return null;
	}

	@Override
	public void insertExtractorError(ExtractorError error)
			throws ClassificationException {
		
	}

	@Override
	public Collection<Report> getReportWithPendingNotification()
			throws ClassificationException {
		return null;
	}

	/**
	 * This single-entry overload and the group/batch/url overload above both have empty bodies.
	 */
	@Override
	public void updateLCSeedListProcessedEntry(
			PostedClassifiable classifiable) throws ClassificationException {
		
	}
        /**
         * Returns null whatever user id is given.
         */
        @Override
        public Collection<Report> getReportsByUser(String userId)
			throws ClassificationException {
	
		return null;
	}
	@Override
	public Collection<ClassifierLog> getClassifierLogByIds(
			List<String> logIds) throws ClassificationException {
		return null;
	}

	@Override
	public void updateLCSeedListProcessedList(
			Collection<PostedClassifiable> classifiables)
			throws ClassificationException {
		
	}

	/**
	 * The return type is spelled out as java.sql.Date because the simple name Date is already
	 * taken by the java.util.Date import. The method returns null.
	 */
	@Override
	public java.sql.Date getLcLastCrawlerReferenceDate(String repositoryId)
			throws ClassificationException {
		return null;
	}

	@Override
	public void updateConsecutiveProcessedErrors(String resourceId)
			throws ClassificationException {
		
	}

    /**
     * Returns null for any batch id and URL pair, so a caller that checks for an existing log
     * before inserting one never finds it.
     */
    @Override
	public String selectClassifierLogByBatchIdAndDataURL(String batchId, String dataURL)
			throws ClassificationException {
		
		return null;
	}

	@Override
	public void deleteClassifierLogErrorById(String logId)
			throws ClassificationException {
		
	}

    @Override
    public void deleteClassifierLogByLogId(String logID) throws ClassificationException {
        
    }

	/**
	 * The status varargs may be empty or omitted. They are ignored along with the other arguments,
	 * and the result is null.
	 */
	@Override
	public List<ScanLog> selectScanLogs(String repositoryId,
			String scanRequestSource, ScanLog.STATUS... status)
			throws ClassificationException {
		return null;
	}

	@Override
	public void insertScanLogDetail(ScanLogDetail scanLogDetail) throws ClassificationException {
		
		
	}

    @Override
    public ScanLog selectScanLogById(String scanLogId)
            throws ClassificationException {
        return null;
    }

    @Override
    public LcSeedlistSnapshotLog selectLcSeedlistSnapshotLog(String batchId,
            String groupName) throws ClassificationException {
        return null;
    }

    /**
     * Accepts the snapshot log and keeps nothing, so selectLcSeedlistSnapshotLog above still
     * returns null afterwards.
     */
    @Override
    public void insertLcSeedlistSnapshotLog(
            LcSeedlistSnapshotLog lcSeedlistSnapshotLog)
            throws ClassificationException {
       
    }

    @Override
	public String getLcLastSeedListIndexValue(String batchId, String groupName)
			throws ClassificationException {
		return null;
	}

	/**
	 * Returns -1 instead of a row count; no rows are touched. A loop that repeats while the count
	 * is positive stops after its first call.
	 */
	@Override
	public long cleanProcessedSnapshot(String repositoryId, Integer numberOfRows) throws ClassificationException {
		return -1;
	}

	/**
	 * Returns the same -1 as cleanProcessedSnapshot and deletes nothing, whatever numberOfRows is.
	 */
	@Override
	public long deleteSnapshotByRepository(String repositoryId, Integer numberOfRows) throws ClassificationException {
		return -1;
	}

	/**
	 * Returns null rather than an empty map, so property lookups by key must be guarded against
	 * null.
	 */
	@Override
	public Map<String, String> getRepositoryScanProfileProps(String repositoryId) throws ClassificationException {
		return null;
	}

	@Override
	public PostedClassifiable selectLCSeedListSnapshotById(String resourceId) throws ClassificationException {
		return null;
	}

	@Override
	public void deleteNonPositiveClassifierLogByBatchId(String batchId, Integer rows)
			throws ClassificationException {
	}
/**
     * {@inheritDoc}
     */
    @Override
    public RepoFirstActionGroup getFirstActionGroupId(String repository) throws ClassificationException {
        // Returns null for any repository, so no first action group is ever found.
        return null;
    }

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#selectRepActionGroupMapByActionGroupId(java.lang.String)
	 */
	@Override
	public List<RepoActionGroupMap> selectRepActionGroupMapByActionGroupId(
			String actionGroupId) throws ClassificationException {
		// The action-group map lookups return null, whether they are asked for a list or a single
		// map.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#selectFirstRepActionGroupMapByActionGroupId(java.lang.String)
	 */
	@Override
	public RepoActionGroupMap selectFirstRepActionGroupMapByActionGroupId(
			String actionGroupId) throws ClassificationException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#selectRepActionGroupMapByActionGroupMapId(java.lang.String)
	 */
	@Override
	public RepoActionGroupMap selectRepActionGroupMapByActionGroupMapId(
			String actionGroupMapId) throws ClassificationException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#selectActionGroupDefinitionById(java.lang.String)
	 */
	@Override
	public ActionGroupDefinition selectActionGroupDefinitionById(
			String actionGroupId) throws ClassificationException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#getLastIncidentStatusByIncidentId(java.lang.String)
	 */
	@Override
	public IncidentStatus getLastIncidentStatusByIncidentId(String incidentId)
			throws ClassificationException {
		return null;
	}

	/**
	 * The error-log inserts and updates through updateReclassifyErrorLog have empty bodies, so the
	 * matching getters cannot return anything written through them.
	 */
	@Override
	public void insertIncidentActionErrorLog(
			IncidentActionErrorLog incidentActionErrorLog)
			throws ClassificationException {
		
	}

	@Override
	public Collection<IncidentActionErrorLog> getIncidentActionsLogErrors()
			throws ClassificationException {
		return null;
	}

	@Override
	public void updateIncidentActionErrorLog(
			IncidentActionErrorLog incidentActionErrorLog)
			throws ClassificationException {
		
	}

	@Override
	public void updateReclassifyErrorLog(
			ReclassifyErrorLog reclassifyErrorLog)
			throws ClassificationException {
		
	}

	@Override
	public void insertReclassifyErrorLog(
			ReclassifyErrorLog reclassifyErrorLog)
			throws ClassificationException {
		
	}

	@Override
	public Collection<ReclassifyErrorLog> getReclassifyErrorLogNotProcessed()
			throws ClassificationException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#getPaginatedIncidentActionsLogErrors(java.util.Map)
	 */
	@Override
	public Collection<IncidentActionErrorLog> getPaginatedIncidentActionsLogErrors(
			Map<String, String> parameters) throws ClassificationException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#countActionsLogErrors()
	 */
	@Override
	public Integer countActionsLogErrors() throws ClassificationException {
		// Returns a null Integer. A caller that assigns the result to an int gets a
		// NullPointerException from the automatic unboxing.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#getPaginatedReclassifyErrorLogNotProcessed(java.util.Map)
	 */
	@Override
	public Collection<ReclassifyErrorLog> getPaginatedReclassifyErrorLogNotProcessed(
			Map<String, String> parameters) throws ClassificationException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#countReclassifyErrorLog()
	 */
	@Override
	public Integer countReclassifyErrorLog() throws ClassificationException {
		// Returns a null Integer just as countActionsLogErrors does, so the same unboxing applies.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#getPaginatedOpenNotificationErrors(java.util.Map)
	 */
	@Override
	public Collection<NotificationError> getPaginatedOpenNotificationErrors(
			Map<String, String> parameters) throws ClassificationException {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#countOpenNotificationErrors()
	 */
	@Override
	public Integer countOpenNotificationErrors() throws ClassificationException {
		// Returns a null Integer for the open-notification count as well.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.dcct.commons.log.ClassifierLogger#getIncidentStatusHistoryByIncidentId(java.lang.String)
	 */
	@Override
	public List<IncidentStatus> getIncidentStatusHistoryByIncidentId(
			String incidentId) throws ClassificationException {
		// Returns null rather than an empty history list for any incident id.
		return null;
	}


	

	/**
	 * Takes an incident id string rather than an Incident and, like getActionsHistoryFor and
	 * getFullActionsHistoryFor, returns null.
	 */
	@Override
	public Collection<IncidentAction> getAllActionsHistoryFor(String incidentId) throws ClassificationException {
		return null;
	}


}
