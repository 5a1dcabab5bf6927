package com.ibm.dcct.commons.log;

import com.ibm.dcct.commons.data.PostedClassifiable;
import com.ibm.dcct.commons.data.Violation;
import com.ibm.dcct.commons.exception.ClassificationException;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
  This interface defines the methods required in order to record the
  incidents, evidences, status, actions, etc produce during a classification
  process.

*/
public interface ClassifierLogger{


   /**
    * Called by the Classifier to initialize a Log provider
    */
   public abstract void init();

   /**
    *   Adds an Incident as a record for a repository.
       the source is the same as the filePath and fileName.
       Either one of the filename or the filepath should be specified.
       Will be throwing a ClassificationException, if the source is null
       for the given incident would cause the database storage to fail or
       any of the element in the incident is null.

       Type is SOURCES.COCONT or SOURCES.DDK etc. This is in the source field.


       Does not throw ClassificationException for violating the unique key
       collisions.

       Throws a ClassificationException if the source is null or if the incident is null
       or if the repository is null or the status is null
   */
   public void insertIncident(Incident inc)
      throws ClassificationException;


    /**
     * Updating the incident status in the incident table.
     *
     * @param incidentStatus
     * @throws ClassificationException
     */
    public void insertIncidentStatus(IncidentStatus incidentStatus   )
    throws ClassificationException;


   /**
       Updates the incident to "CLOSED" state
   */
   public void closeIncident(Incident inc)
      throws ClassificationException;


   /**
     Returns an Incident for the given Log

     If no incident is found then it returns null

     By default it return the first incident matching the given criteria
   */
   public Incident
   getIncidentFor(ClassifierLog log)
         throws ClassificationException;


   /**
    * Returns the incident for the Given incidentId
    */
   public Incident getIncident(String incidentId) throws ClassificationException;

   /**
     Returns a IncidentStatus for the given Incident

     If no incident is found then it returns null

     By default it return the first incident matching the given criteria
   */
   public IncidentStatus
   getIncidentStatusFor(Incident incident)
         throws ClassificationException;

    /**
     Returns a list of IncidentStatus for the given Incident.

     If no incident is found then it returns null

     By default it returns the history for the incident based on its id.
   */
    public List<IncidentStatus>
    getIncidentStatusHistoryByIncidentId(String incidentId)
      throws ClassificationException;


    /**
      * Returns the evidence for a given incident.
      *
      * @param incidentId
      * @return
      * @throws ClassificationException
      */
    public Collection<IncidentEvidence> getIncidentEvidences(String incidentId) throws ClassificationException;

   /**
     Insert a ClassifierLog.
      Throws a ClassificationException if the classifierLog is null.
      Throw ClassificationException if the dataURL,  inclientID is null.
   */
   public void insertClassifierLog(ClassifierLog log)
      throws ClassificationException;



   /**
    * Fetches the classifier logs whose ids are in the given list; the returned collection need not
    * keep the order of the list.
    */
   public Collection<ClassifierLog>
   getClassifierLogByIds(List<String> classifierLogIds)
      throws ClassificationException;


   /**
     Returns all the classifier log based on the filters passed.
     Following filters are passed
     1. REPOSITORY_ID
     2. USER_ID
     3. resourceId
     4. status
     5. positive
     6. limit
     7. offset
     8. CLASSIFIER_LOG_ID

   */
   public Collection<ClassifierLog>
   getAllClassifierLog(Map<String,String> filters)
      throws ClassificationException;

    /**
       Returns the ClassifierLog items from the log to be shown to the user from the console.
       the input parameters are the documents to be processed.
           1. batchId
           2. jobStatus
           3. limit
           4. offset
    */
    public Collection<ClassifierLog> getPaginatedClassifierLog(String batchId, String jobStatus, int limit, int offset)
      throws ClassificationException;

   /**
       Returns the ClassifierLog items from the log to be shown to the user from the console.
       the input parameters are the documents to be processed.
           1. batchId
           2. jobStatus
           3. limit
           4. offset
           5. searchString
           6. startDate
           7. endDate
           8. positive

    */
    public Collection<ClassifierLog> getPaginatedClassifierLog(String batchId, String jobStatus, int limit, int offset, String searchString, Date startDate, Date endDate, Boolean positive)
      throws ClassificationException;

    /**
     * Returns the classifier log id given the batchId
     *
     * @param batchId
     * @param url
     * @return
     * @throws ClassificationException
     */
    public String selectClassifierLogByBatchIdAndDataURL(String batchId, String url) throws ClassificationException;

    /**
     * Deletes all the errors that may occurs processing a document
     *
     * @param classifierLogId
     * @throws ClassificationException
     */
    public void deleteClassifierLogErrorById(String classifierLogId) throws ClassificationException;


    /**
     * Deletes those documents that are not positive. The data will be deleted by batches.
     * @param batchId Batch Id to remove from the log
     * @param batchLimit Maximum number of records to delete in a single bulk delete operation.
     * @throws ClassificationException
     *
     */
    public void deleteNonPositiveClassifierLogByBatchId(String batchId, Integer batchLimit) throws ClassificationException;

   /**
    * Deletes all the information about the given classifier log id.
    *
    * @param classifierLogId the log id.
    * @throws ClassificationException
    */
    public void deleteClassifierLogByLogId(String classifierLogId) throws ClassificationException;

    /**
     * Returns all the Classifier Logs that had encountered errors that were captured
     *
     * @param batchId the batch id from which to return the errors
     * @return the collection of the log files with the errors caused
     * @throws ClassificationException
     */
    public Collection<ClassifierLogError> getClassifierLogErrorsByBatchId(String batchId) throws ClassificationException;

    /**
       Returns the incident status from the DB.
    */
    public Collection<IncidentStatus> getIncidentStatus(Map<String,String> filters)
        throws ClassificationException;

    /**
       Returns the incidentStatus for a given incident Id, ordered by DESC timestamp.
       Returns null if nothing found
    */
    public IncidentStatus getLastIncidentStatusByIncidentId(String incidentId)
      throws ClassificationException;


   /**
    * Return the incident status with the overdue resolution policies
    * Following filters are passed to the method
    *   REPOSITORY_ID
    *   USER_ID
    *   INCIDENT_STATUS_ID
    *   INCIDENT_ID
    *   policy
    */
    public Collection<IncidentStatus> getOverDueIncidentsStatus(Map<String,String> filters)
    throws ClassificationException;

   /**
     Returns the incident status in a friendly format. The filters are
     passed through the method.

     1. REPOSITORY_ID
     2. USER_ID
     3. INCIDENT_STATUS_ID
     4. INCIDENT_ID
     5. limit
     6. offset

     The paging filters, limit and the offset should be the array with the outer loop of the
     list to be provided
     Example

     ArrayList<String> limit = ConsoleDB.get("limit");
     {  20 }  eg:., 20 items to be displayed
     ArrayList<String> offset = ConsoleDB.get("offset");
     { 10 }   eg:., starting offset

     If the arraylist is not provided then only the first value (arrayList.get(0)) will be taken
     so its provided or not is of the concern only if absent.
   */
   public Collection<IncidentStatus> getFriendlyIncidentStatus(Map<String,List<String>> filters)
      throws ClassificationException;


   /**
       Returns the incident actions that is last inserted.
       If there are no history or no actions found then it returns null;
   */
   public IncidentAction getIncidentActionFor(Incident incident)
      throws ClassificationException;



    /**
     * Returns the status records of incidents newly created for the given repository, presumably
     * so actions can be started for them.
     */
    public Collection<IncidentStatus> getNewlyCreatedIncidents(Repository repo)
    throws ClassificationException;


    /**
     * Inserting the incident action into the table
     *
     * @param incidentAction
     * @throws ClassificationException
     */
    public void insertIncidentAction(IncidentAction incidentAction)
       throws ClassificationException;

   /**
    * Updating the incident action error log instance into the database
    *
    * @param errorLog
    * @throws ClassificationException
    */
   public void updateIncidentActionErrorLog (IncidentActionErrorLog errorLog) throws ClassificationException;


  /**
      Storing the error log instance into the database
  *
  * @param errorLog
  * @throws ClassificationException
  */
  public void insertIncidentActionErrorLog(IncidentActionErrorLog errorLog) throws ClassificationException;

  /**
   * Updating the reclassifyErrorLog into the database if ever the process is handled
   *
   * @param errorLog
   * @throws ClassificationException
   */
  public void updateReclassifyErrorLog(ReclassifyErrorLog errorLog)
     throws ClassificationException;

  /**
    Storing the error log instance into the database
  *
  * @param errorLog
  * @throws ClassificationException
  */
  public void insertReclassifyErrorLog(ReclassifyErrorLog errorLog) throws ClassificationException;


   /**
     * Returns the last classifier log item for a given incident.
     *
     * @param incident whose last classifierLog is to be returned
     * @return the last Classifier Log for the given incident
     * @throws ClassificationException
     */
   public ClassifierLog getLastClassifierLogForIncident(Incident incident) throws ClassificationException;

    /**
    * Updates the incidentAction, checking the source inf it two fields are defined, source or filepathName
    *
    * @param incidentAction
    * @throws ClassificationException
    *           If there is a database error
    */
   public void updateIncidentAction(IncidentAction incidentAction)
       throws ClassificationException;

   /**
    * Returns a collection of all the action items that has been flagged as 'error' and 'not processed'.
    *
    * @return collection of error records with ne action processed
    * @throws ClassificationException
    */
   public Collection<IncidentActionErrorLog> getIncidentActionsLogErrors() throws ClassificationException;


    /**
     * Return the errors encountered for action processing. returns anyobject that failed to process (action and notification)
     *
     * @param filter
     * @return
     * @throws ClassificationException
     */
   public Collection <IncidentActionErrorLog> getPaginatedIncidentActionsLogErrors(Map<String, String> filter) throws ClassificationException;

    /**
    *
    * Counts all the entryes for action processing. returns anyobject that failed to process (action and notification)
    *
    * @return
    * @throws ClassificationException
    */
   public  Integer countActionsLogErrors() throws ClassificationException;

   /**
   * Return all the reclassify errors that wasn't processed yet
   *
   * @return
   * @throws ClassificationException
   */
   public Collection<ReclassifyErrorLog> getReclassifyErrorLogNotProcessed() throws ClassificationException;
   /**
   * Return all the reclassify errors that wasn't processed yet
   *
   * @param filters Return errors that user haven't process the reclassification. has options for you to pass
   * ---repositoryId the repo id to get
   * ---next (true= next value, false= previous value)
   * ---last (true  get the last value, false get the first valuel)
   * ---LIMIT the number of records to be extracted
   * @return
   * @throws ClassificationException
   */
   public Collection<ReclassifyErrorLog> getPaginatedReclassifyErrorLogNotProcessed(Map<String, String> filters) throws ClassificationException;


   /**
    *
    *   * Count all the number of errors with reclassify that wasn't processed yet
    *
    * @return
    * @throws ClassificationException
    */
   public Integer countReclassifyErrorLog()throws ClassificationException;

    /**
     * Returns the incident actions that are marked as 'isUserValidationNeeded' in the table to be validated by the user portal.
     * The status and the last action to be defined in the record. This record must be of the last action inserted.
     *
     * @param repo the repository which the incidents are going to be selected.
     * @return the collection of incidents actions which are to be evaluated by the user in the portal.
     * @throws ClassificationException
     */
    public Collection<IncidentAction> getUserIncidentActions2ValidateFor(Repository repo) throws ClassificationException;


    /**
     * Inserts the owner of an incident.
     * @param owner the owner to be stored
     * @throws ClassificationException
     *     In case if there is a database error
     */
    public void insertIncidentOwner(OwnerID owner) throws ClassificationException;


    /**
     * Returns the repository by using only the groupID.
     *
     * @param groupId The group assigned to the repository
     * @return the repository corresponding to the given group id.
     * @throws ClassificationException
     */
    public Repository getRepositoryByGroupID(String groupId) throws ClassificationException;

    /**
     * Returns the repository by repositoryID
     * @param repositoryId
     * @return
     * @throws ClassificationException
     */
    public Repository getRepository(String repositoryId) throws ClassificationException;

    /**
     * Selects scan logs for a given repository and those that match the given statuses
     * @param repositoryId the repository id belonging to the scans to be returned
     * @param groupId group id in the specific repository that you want to select scanlogs
     * @param statuses the statuses of scans to be returned
     * @return the list of scan logs that match the given criteria
     * @throws ClassificationException
     */
    public List<ScanLog> selectScanLogs(String repositoryId, String groupId, ScanLog.STATUS... statuses) throws ClassificationException;

    /**
     * Selects given scan log by id
     * @param scanLogId the id belonging to the scan
     * @return scanLog for a givne id
     * @throws ClassificationException
     */
    public ScanLog selectScanLogById(String scanLogId) throws ClassificationException;


    /**
     * Stores the notification into the database.
     *
     * @param notification
     * @throws ClassificationException
     */
    public void insertNotification(Notification notification) throws ClassificationException;

    /**
     * Stores a batch of notification groups in one call; each element of the list becomes its own
     * record.
     */
    public void insertNotificationGroup (List<NotificationGroup> notificationGroup) throws ClassificationException;

    /**
     * Stores a batch of notification errors in one call; each element of the list becomes its own
     * record.
     */
    public void insertNotificationError (List<NotificationError> notificationError) throws  ClassificationException;

    /**
     * Updates the status of a single notification error that is already stored.
     */
    public void updateNotificationErrorStatus (NotificationError notificationError) throws  ClassificationException;

    /**
     * Returns the notification errors still open for the given group name.
     */
    public List<NotificationError> getOpenNotificationErrorsByGroupName(String groupName)throws  ClassificationException;

    /**
     * Returns one page of open notification errors; the paging and selection values are passed as
     * strings in the filter map.
     */
    public Collection<NotificationError> getPaginatedOpenNotificationErrors(Map<String, String> filters) throws  ClassificationException;

   /**
    * Counts the number of notification errors in the database
    *
    * @return
    * @throws ClassificationException
    */
    public Integer countOpenNotificationErrors ()throws  ClassificationException;


   /**
     Returns the notification information based on teh notificationID that is passed to the method.
     It returns null if nothing found
     Throws ClassificationException if the notificationId is null
   */
   public Notification getNotificationById (String notificationId) throws ClassificationException;

   /**
    * Records every entity that was notified; each element links a notification id to one notified
    * entity.
    */
   public void  insertEntitiesNotified(Collection<EntitiesNotified> entitiesNotified)
  throws ClassificationException;
   /**
    * Returns the list of users who will be notified for this incident.
    * Basically this methods returns the users, if
    * a) The userId itself is used in the requestFile table.
    * or b) someone requested for a specific injection in the output
    * of the owner table, from there it takes the userIDs and returns it.
    *
    **/
    public Collection<OwnerID> getOwnersFor(Incident incident) throws ClassificationException;


   /**
     Insert the repository into the permanent repository.
     If the repository already exists then update it.
     Throws new ClassificationException if there is a error
  */
  public void insertRepository(Repository repository) throws ClassificationException;


 /**
   Returns the last known incident action taken on the incidentLog.
 */
 public IncidentAction getLastKnowIncidentActionExecutedFor(Incident incident)
     throws ClassificationException;

 /**
   Returns all the actions taken on this incident log along with the
   status of the incidentLog
 */
 public Collection<IncidentAction>  getActionsHistoryFor(Incident incident)
   throws ClassificationException;

   /**
    * Returns all the actions taken on this incident log along with the
    * status of the incidentLog
   */
   public Collection<IncidentAction>
   getAllActionsHistoryFor(String incidentId)
     throws ClassificationException;

   /**
    * Returns the actions of the last path taken on this incident.
    */
   public Collection<IncidentAction>
   getLastPathActionsHistoryFor(Incident incident)
     throws ClassificationException;

  /**
   *  Returns all the scheduled scans that are currently active.
   *
   * @return the collection of active scheduled scans.
   * @throws ClassificationException
   */
  public Collection<CronSchedule> getActiveSceduledScans () throws ClassificationException;

  /**
  *  Returns all the repository Scan profiles stored in the corresponding tables.
  *
  * @return the collection of all the repository Scan profiles.
  * @throws ClassificationException
  */
  public Collection<RepositoryScanProfile> getRepositoryScanProfiles()  throws ClassificationException;


  /**
   * Inserts a new scan log object the LOG_SCAN table.
   *
   * @param scanLog the scanLog Object to be persisted in the database.
   * @throws ClassificationException
   */
  public void insertScanLog(ScanLog scanLog) throws ClassificationException;

  /**
   * Inserts a scanLogDetail into the LOG_SCAN_DETAILS table.
   * @param scanLogDetail the scanLogDetail object to be persisted in the database.
   * @throws ClassificationException
   */
  public void insertScanLogDetail (ScanLogDetail scanLogDetail) throws ClassificationException;

  /**
   * give a list of Ids return a list of incidents that have already been processed.
   *
   * @param ids the IDs of the incidents that want to retrieve
   * @return list of incidents filtered by the IDs
   * @throws ClassificationException
   */
  public List<Incident> selectAlreadyProccessedIncidents(List<String> ids) throws ClassificationException;


  /**
   * Inserts a new record in the LOG_RUNAS_REQUESTS table.
   *
   * @param runAsRequestLogEntry the entry to be persisted in the database.
   * @throws ClassificationException whether if any database error occurs while inserting the entry.
   */
  public void insertRunAsRequestLog(RunAsRequestLog runAsRequestLogEntry) throws ClassificationException;

  /**
   *   Inserts a new record in the QRTZ_SCHEDULER_HISTORY table.
   *
   * @param qrtzSchedulerHistoryEntry
   * @throws ClassificationException
   */
  public void insertQrtzSchedulerHistory(QrtzSchedulerHistory qrtzSchedulerHistoryEntry) throws ClassificationException;

  /**
   * Inserts a new record in the REPO_WEB_SCAN_REQUEST table.
   *
   * @param webScanRequestEntry the web scan request object in the database.
   * @throws ClassificationException
   */
  public void insertWebScanRequest(WebScanRequest webScanRequestEntry) throws ClassificationException;

  /**
   * Returns the actionGroupId of the first actionGroup that needs to be executed for a given repository.
   *
   * @param repositoryId the repository Id to retrieve the actionGroupId from.
   * @return the corresponding actionGroupId.
   * @throws ClassificationException
   */
  public RepoFirstActionGroup getFirstActionGroupId(String repositoryId) throws ClassificationException;

  /**
   * Returns the list of Action Group Mappings that exists for a given action group id.
   *
   * @param actionGroupId the action group id to query the list of repActionGroupMap entries.
   * @return list of repActionGroupMap entries.
   * @throws ClassificationException
   */
  public List<RepoActionGroupMap> selectRepActionGroupMapByActionGroupId (String actionGroupId)throws ClassificationException;


  /**
   * Returns only the first mapping for the action group, where the list form returns all of them.
   */
  public RepoActionGroupMap selectFirstRepActionGroupMapByActionGroupId(String actionGroupId) throws ClassificationException;


  /**
   * Looks up a single mapping by its own map id, not by the action group id.
   */
  public RepoActionGroupMap selectRepActionGroupMapByActionGroupMapId(String actionGroupMapId) throws ClassificationException;

  /**
   * Returns the action group definition for a given action group id.
   *
   * @param actionGroupId the ActionGroup id to be retrieved from the database.
   * @return ActionGroupDefinition object with the corresponding information.
   *
   * @throws ClassificationException
   */
  public ActionGroupDefinition selectActionGroupDefinitionById (String actionGroupId) throws ClassificationException;

  /**
   * Set the last start date for a cron schedule scan.
   * @param cronSchedule
   * @throws ClassificationException
   */
  public void setScanStart4CronSchedule (CronSchedule cronSchedule) throws ClassificationException;

  /**
   * Set the last finished date for a cron schedule scan.
   *
   * @param cronSchedule
   * @throws ClassificationException
   */
  public void setScanEnd4CronSchedule (CronSchedule cronSchedule) throws ClassificationException;

  /**
   * update scanLog informtion like endDate
   *
   * @param scanLog
   */
  public void updateScanLog (ScanLog scanLog) throws ClassificationException;

  /**
   * Set the total scanned items for a scan.
   *
   * @param total
   * @param scanLog
   */
  public void setScanLogTotal (int total, ScanLog scanLog) throws ClassificationException;

  /**
   * Insert a cron schedule configured for a repository.
   *
   * @param cronSchedule the schedule to be persisted in the database.
   * @throws ClassificationException
   */
  public void insertCronSchedule(CronSchedule cronSchedule) throws ClassificationException;

  /**
   * Inserting a repository scan profile configured for a repository.
   *
   * @param repositoryScanProfile the object to be persisted in the database.
   * @throws ClassificationException
   */
  public void insertRepositoryScanProfile(RepositoryScanProfile repositoryScanProfile) throws ClassificationException;


  /**
   * Insert a repository Scan Profile Filter configured for a repository.
   *
   * @param profileFilter a filter rule for a repository.
   * @throws ClassificationException
   */
  public void insertRepositoryScanProfileFilter (RepositoryScanProfileFilter profileFilter) throws ClassificationException;

  /**
   * Insert an entry into the filtered resource log
   * @param postedResource
   */
  public void insertFilteredResourcesLog(PostedClassifiable postedResource) throws ClassificationException;

  /**
   * Returns all the repositories corresponding for a given user.
   *
   * @param userId the user id to be used to query the list of corresponding repositories.
   * @return the list of repositories for a given user.
   * @throws ClassificationException
   */
  public Collection<Repository> getAllRepositoriesForUser(String userId) throws ClassificationException;

  /**
   * This method will be used to select the notification enabled for the given repository.
   * @param repositoryId the Repository ID to select all the attributes for the notification type.
   * @param notificationType the notification type of the attributes to be selected.
   * @throws ClassificationException
   */
  public RepNotificationConfig getNotificationData(String repositoryId, String notificationType) throws ClassificationException;


  /**
   * Updates the incidentEvidence table with the most recent evidences
   * @param evidence
   * @param incidentId
   * @throws ClassificationException
   */
  public void updateIncidentEvidencesForIncident(Collection<IncidentEvidence> evidence, String incidentId)  throws ClassificationException;

  /**
   * Returns a grouped collection (grouped by file path) of all the evidences found in a give incident.
   * @param incident
   * @return a grouped collection of evidences in an incident
   * @throws ClassificationException
   */
  public Collection<GroupedIncidentEvidence> getGroupedIncidentEvidenceFor(Incident incident) throws ClassificationException;

  /**
     Returns all the actions taken on this incident log along with the
     status of the incidentLog
   */
   public Collection<IncidentAction>  getFullActionsHistoryFor(Incident incident)
     throws ClassificationException;

  /**
   * Returns the group names for a given owner
   * @param ownerId
   * @return
   * @throws ClassificationException
   */
  public Collection<GroupName> getGroupNamesForOwner(String ownerId) throws ClassificationException;


  /**
   * This methods returns all the pending incidents that are not resolved.
   * @param userId the id of the pending incidents to be returned
   * @param groupId the group id of the incidents to be used to filter the list
   * @return the list of pending incidents that are not resolved yet.
   * @throws ClassificationException
   */
  public List<UserSummary> getUserPendingIncidentsSummary(String userId, String groupId) throws ClassificationException;

  /**
   * This method returns the list of all incidents from a given user and for a given group id
   * @param userId the user id to select the list of user incidents
   * @param groupId the group id to be used to filter the list of incidents.
   * @return the list of incidents belonging to that user.
   * @throws ClassificationException
   */
  public List<UserSummary> getAllUserIncidentsSummary(String userId, String groupId) throws ClassificationException;


  /**
   * This method returns the summary information for all the repositories corresponding
   * for a given user.
   *
   * @param userId the user id to get all the repository summary for.
   * @return the list of repositories summary for the given user.
   * @throws ClassificationException
   */
  public List<RepositorySummary> getRepositoriesSummary(String userId) throws ClassificationException;

  /**
   * Updates an incident in the database.
   * @param incident the incident object to be updated in the database.
   * @throws ClassificationException
   */
  public void updateIncident(Incident incident) throws ClassificationException;


  /**
   * Returns a specific scan profile for a given repository id
   * @param repositoryId the repository id  to be used get the repository scan profile.
   * @return the scan profile object describing a particular repository scan profile.
   * @throws ClassificationException
   */
  public RepositoryScanProfile getRepositoryScanProfile4(String repositoryId) throws ClassificationException;


  /**
   * Insert the snapshot information of a seedlist Crawler from Livecore.
   *
   * @param snapshotList the collection of posted resources to the database
   * @throws ClassificationException
   */
  public void insertLCSeedListSnapshot (Collection<PostedClassifiable> snapshotList) throws ClassificationException;

  /**
   * Returns the last index value from where the Livecore Seedlist Crawler should start
   * crawling. This is the last corresponding seedlist index value.
   *
   * @param seedListId the seed list id to return the last index value from.
   * @return the string representing the last index value for a give seedlist id.
   * @throws ClassificationException
   */
  public String selectLCSeedListSnapshotIndexValue (String seedListId) throws ClassificationException;

  /**
   * Returns a seedlist Snapshot entry by its resource id
   * @param resourceId the resource id corresponding
   * @return the snapshot entry
   * @throws ClassificationException
   */
  public PostedClassifiable selectLCSeedListSnapshotById(String resourceId) throws ClassificationException;

  /**
   * Get a number X of seedlist posted resources information from the queued entries for Livecore to start classification
   * @param params
   * @return
   * @throws ClassificationException
   */
  public Collection<PostedClassifiable> selectLCSeedListSnapshotToBeClassified(Map<String, Object> params) throws ClassificationException;

  /**
   * Retrieve the last processed seed list index value and other information.
   * @param seedListId
   * @param repositoryId
   * @return
   * @throws ClassificationException
   */
  public LcSeedlistSnapshotLog selectLcSeedlistSnapshotLog(String seedListId, String repositoryId) throws ClassificationException;

  /**
   * Removes processed snapshot entries for the given id that are older than the given number of
   * days, and returns how many were removed.
   */
  public long cleanProcessedSnapshot(String id, Integer days) throws ClassificationException;

  /**
   * Deletes snapshot entries for a repository, at most the given limit per call, and returns how
   * many were deleted; callers repeat the call until it returns zero.
   */
  public long deleteSnapshotByRepository(String repositoryId, Integer limit) throws ClassificationException;


  /**
   * Update the last seedlistIndex value for the livecore seedlist crawler
   * @param repositoryId the repositoryID to set the index value..
   * @param value the value to be used during the next execution of the crawler
   * @throws ClassificationException
   */
  public void updateLCSeedListSnapshotIndexValue(String repositoryId, String value) throws ClassificationException;

  /**
   * Optional
   * @param repositoryId
   * @param lastEntryId
   * @param lastEntryTimeReference
   * @throws ClassificationException
   */
  public void updateLCSeedListProcessedEntry(String repositoryId, String lastEntryId, String lastEntryTimeReference) throws ClassificationException;

  /**
   * Update the seedlist Queued entry and persist it to the database.
   * @param entry
   * @throws ClassificationException
   */
  public void updateLCSeedListProcessedEntry (PostedClassifiable entry) throws ClassificationException;

  /**
   * Update the collection of seedlist queued entries and persist them in the database .
   * @param entries
   * @throws ClassificationException
   */
  public void updateLCSeedListProcessedList (Collection<PostedClassifiable> entries) throws ClassificationException;

  /**
   * Updates the set of all QUEUED AND NOT PROCESSED ENTRIES FOR THAT repository ID to ERROR
   * @param repositoryId
   * @throws ClassificationException
   */
  public void updateLCSeedListQueuedNotProcessedEntries(String repositoryId) throws ClassificationException;

  /**
   * Update the number of consecutive processed errors found in the snapshot log
   * @param repositoryId the repository whose snapshot log is updated
   * @throws ClassificationException
   */
  public void updateConsecutiveProcessedErrors(String repositoryId) throws ClassificationException;

  /**
   * Insert a LC seed list snapshot log when a seedlist classification is launched.
   * @param snapshotLog the snapshotLog representing a seedlist to be classified from Livecore
   * @throws ClassificationException
   */
  public void insertLcSeedlistSnapshotLog(LcSeedlistSnapshotLog snapshotLog) throws ClassificationException;

  /**
   * Return the last crawler reference date when a given livecore cronSchedule gets executed.
   * @param lcCronScheduleId the livecore cron schedule id.
   * @return the java.sql.Date for a given cron schedule id.
   * @throws ClassificationException
   */
  public java.sql.Date getLcLastCrawlerReferenceDate(String lcCronScheduleId) throws ClassificationException;

  /**
   * Return the last seedlist index updated
   * @param repositoryId
   * @param seedListId
   * @return
   * @throws ClassificationException
   */
  public String getLcLastSeedListIndexValue(String repositoryId, String seedListId) throws ClassificationException;

  /**
   * Returns a collection of violations of a given user
   * @param queryParams the map ofparameters
   * @return
   * @throws ClassificationException
   */
  public Collection<Violation> getViolationsByUser(Map<String, Object> queryParams) throws ClassificationException;



  /**
   * Returns the repository scan profile having a given group name
   * @param groupName
   * @return
   * @throws ClassificationException
   */
  public RepositoryScanProfile getRepositoryScanProfile4GroupName(String groupName) throws ClassificationException;

  /**
   * Returns all the repository profile properties for a given scanProfileId
   * @param scanProfileId
   * @return
   * @throws ClassificationException
   */
  public Map<String, String> getRepositoryScanProfileProps(String scanProfileId) throws ClassificationException;

  /**
   * Returns the content classifiers associated to a given repository, used during classification to determine the analytic classifiers to apply
   * @param repoId
   * @return
   * @throws ClassificationException
   */
  public Collection<RepoContentClassifier> getContentClassifiers(String repoId) throws ClassificationException;


  /**
   * Updates a web scan request object in the database.
   * @param webScanRequest the object to be updated in the database.
   * @throws ClassificationException
   */
  public void updateWebScanRequest(WebScanRequest webScanRequest) throws ClassificationException;

  /**
   * Returns a web scan request associated for a given repository ID
   * @param repositoryId the repository id to get the information from.
   * @return the collection of web scan requests corresponding to a given repository ID.
   * @throws ClassificationException
   */
  public Collection<WebScanRequest> getWebScanRequest(String repositoryId) throws ClassificationException;

  /**
   * Returns all the web repositories for a given user name.
   * @param userId
   * @return
   * @throws ClassificationException
   */
  public Collection<Repository> getAllRepositoriesForUserWebRequest(String userId) throws ClassificationException;


  /**
   * Retrieve a specific repository profile property for a given repository Profile ID
   * @param repositoryScanProfileId the repository scan profile ID
   * @param propName the name of the property
   * @return the RepScanProfProp object.
   * @throws ClassificationException
   */
  public RepScanProfProp getScanProfileProps(String repositoryScanProfileId, String propName) throws ClassificationException;

  /**
   * Insert a new report object into the database
   * @param report
   * @throws ClassificationException
   */
  public void insertReport(Report report) throws ClassificationException;


  /**
   * Updates an existing report in the database.
   * @param report
   * @throws ClassificationException
   */
  public void updateReport(Report report) throws ClassificationException;

  /**
   * Returns the report corresponding to a given scanRequestId
   * @param scanRequestId
   * @return
   * @throws ClassificationException
   */
  public Report getReportByWebRequestId(String scanRequestId) throws ClassificationException;

  /**
   * Insert a new error found while extracting data during a classification
   * @param error
   * @throws ClassificationException
   */
  public void insertExtractorError(ExtractorError error) throws ClassificationException;

  /**
   * Returns the collection of reports that have a pending notification.
   * @return
   * @throws ClassificationException
   */
  public Collection<Report> getReportWithPendingNotification() throws ClassificationException;

  /**
   * Returns the list of reports corresponding to a user
   * @param ownerId the user id corresponding to the group of reports to be returned
   * @return the report collection corresponding to a user
   * @throws ClassificationException
   */
  public Collection<Report> getReportsByUser(String ownerId) throws ClassificationException;


}
