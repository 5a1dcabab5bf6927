package com.ibm.dcct.commons.log;

import java.util.Date;
import java.util.StringTokenizer;

import org.apache.commons.lang.BooleanUtils;

/**
 * This class represents the scheduled time for periodic scans
 * e.g. every day, every X hour, every Y minutes, etc.
 * 
 * NOTE: STORING AND RETRIEVING OF DATA CAN REQUIRE SERIALIZATION - DESERIALIZATION,
 *       WHICH CAN CAUSE AN EXCEPTION ONCE OPERATIONS HAS BEEN DONE IN THE DB, THUS
 *       SHOW USE "ONLY" STRINGS, THIS GUARANTEES THAT STORAGE AND RETRIEVE DATA DONE 
 *       SAFELY
 *       
 */



public class CronSchedule {
   
   /**
    * Every flag below is kept as a string so the object can be stored and read back as plain text;
    * the boolean getters convert it on each read.
    */
   private String scheduleId = null;
	private Repository repository;
	private String minute = null;
	private String hour = null;
	private String dayOfMonth = null;
	private String month = null;
	private String dayOfWeek = null;
   /**
    * Defaults to "false", so a schedule does not repeat unless this is set.
    */
   private String repeats = "false";
   private String scanMode = null; 
   /**
    * Defaults to "true", so a newly built schedule is active, automated and marked as running
    * until these are set otherwise.
    */
   private String isActive = "true"; 
   private String isAutomated="true"; 
   private String isRunningNow="true"; 
   private Date firstScanDate = null; 
   private Date lastCompletedScansTs = null; 
   private Date lastScanStartTs = null; 
   private Date lastScheduleUpdateTs = null; 
   private String comments = null;
   private String scheduledBy = null;
	
	
	public CronSchedule() {
		
	}
	
	/**
	 * Create a schedule with given information no leading or trailing spaces or comments.
	 *  
	 * @param minute minute of the date cron job should run
	 * @param hour hour of the date cron job should run
	 * @param dayOfMonth day of the month cron job should run
	 * @param month month cron job should run
	 * @param dayOfWeek day of the week cron job should run
	 */
	public CronSchedule(String minute, String hour, String dayOfMonth, String month, String dayOfWeek) {
		// The fields are stored as given; no check is made here, so a null or empty field is later
		// printed as "*".
		super();
		this.minute = minute;
		this.hour = hour;
		this.dayOfMonth = dayOfMonth;
		this.month = month;
		this.dayOfWeek = dayOfWeek;
	}

	/**
	 * Parses and create a cron job schedule based on the given string. Exception is thrown if expressions are 
	 * incorrect, the correct format of a CRON schedule is:
	 * 
	 * minute hour day-of-month month day-of-week
	 * 
	 * ALL VALUES ARE MANDATORY
	 * 
	 * Examples: 5 0 * * * ( Run job at 5 min past midnight)
	 * 
	 * @param schedule the collection parsed that contains the schedule
	 * @throws RuntimeException in case the given parameters are incorrect
	 */
	public CronSchedule(String schedule) throws RuntimeException {
		// Only single spaces separate the fields, but StringTokenizer drops empty tokens, so "5  0
		// * * *" still counts as 5 tokens.
		StringTokenizer tok = new StringTokenizer(schedule, " ");
		// Anything other than exactly five fields is rejected. A six-field form with seconds or a
		// year throws, and so does a null schedule (as a NullPointerException from the tokenizer).
		if (5 != tok.countTokens()) {
			throw new RuntimeException("Failed to parse given schedule \"" + schedule + "\". Proper format follow that" +
					" of crontab in the following order" +
					"minute hour day-of-month month day-of-week. For example: 5 0 * * *");
		}
		minute = tok.nextToken();
		hour = tok.nextToken();
		dayOfMonth = tok.nextToken();
		month = tok.nextToken();
		dayOfWeek = tok.nextToken();
	}
	
	/**
	 * Return a String representation of the time the cron job is expected to be running
	 * @return String with the minute that cron job runs
	 */
	public String getMinute() {
		return minute;
	}

	/**
	 * Setup the when will the scheduler be running. MANDATORY
	 * @param minute minute that cron job will run
	 */
	public void setMinute(String minute) {
		this.minute = minute;
	}

	/**
	 * Return the hour the the cron job is try to run. 
	 * @return
	 */
	public String getHour() {
		return hour;
	}

	/**
	 * Set the hour the cron job should run. MANDATORY
	 * @param hour
	 */
	public void setHour(String hour) {
		this.hour = hour;
	}

	/**
	 * Return the day of the month the cron job should kick on. Using the string format
	 * @return
	 */
	public String getDayOfMonth() {
		return dayOfMonth;
	}

	/**
	 * Set the day of the month the cron job should be running, MANDATORY.
	 * @param dayOfMonth the day of the month to be scheduled.
	 */
	public void setDayOfMonth(String dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	/**
	 * Return String representation of the month 
	 * @return the month the cron job tries to run
	 */
	public String getMonth() {
		return month;
	}

	/**
	 * Set the month the cron job should run. MANDATORY
	 * @param month the string representation of the month to be set
	 */
	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * Return the corresponding string representation of the day of the week
	 * @return day-of-week on which the cron job is trying to run
	 */
	public String getDayOfWeek() {
		return dayOfWeek;
	}

	/**
	 * Set the dar of the week the cron job should run. MANDATORY
	 * @param dayOfWeek the day of the week
	 */
	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	
	/**
	 * Return String representation of the corresponding crontab format.
	 * 
	 * Example: 5 0 * * *
	 * 
	 * @return a String containing 5 columns separated by a space
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		// A null or empty field prints as "*", so a schedule with only minute "5" and hour "0" set
		// prints as "5 0 * * *".
		sb.append(formatNullValue(minute)).append(' ').append(formatNullValue(hour)).append(' ');
		sb.append(formatNullValue(dayOfMonth)).append(' ').append(formatNullValue(month)).append(' ');
		sb.append(formatNullValue(dayOfWeek));
		
		return sb.toString();
	}
	
	/**
	 * Return a String containing * if the value given is empty or null.
	 * @param v value being tested for either null up empty string
	 * @return String containing the value given or * if null or empty.
	 */
	private String formatNullValue(String v) {
		if ((null == v) || v.isEmpty())
			return "*";
		else
			return v;
	}
	
	/**
	 * Set the repository the schedule is associated to. MANDATORY
	 * @param repository the container of the repository set.
	 */
   public void setRepository(Repository repository){
      this.repository = repository;
   }
   
   /**
    * Get the corresponding repository this schedule is associated to.
    * @return the repository object with this schedule
    */
   public Repository getRepository(){
      return this.repository;
   }


   /**
    * Indicate whether the scheduled repository scan should be repeated.
    * @param repeats string indicating the value
    */
   public void setRepeats(String repeats){
      this.repeats = repeats;
   }


   /**
    * Return true if the scheduled repository scan has to be repeated
    * @return true if must be repeated
    */
   public boolean isRepeats(){
      // BooleanUtils.toBoolean accepts "true", "on", "yes" (and a few more) in any case; any other
      // text or null reads as false.
      return BooleanUtils.toBoolean(repeats);
   }


   /**
    * Set the repository scan mode. MANDATORY
    * @param scanMode the mode to scan the repository.
    */
   public void setScanMode(String scanMode){
      this.scanMode = scanMode;
   }

   /**
    * Return the scan mode for this cron job
    * @return
    */
   public String getScanMode(){
      return this.scanMode;
   }

   /**
    * Set the scan active (THIS MUST BE TRUE OTHERWISE IT WILL NEVER RUN)
    * @param isActive
    */
   public void setActive(String isActive){
      this.isActive = isActive;
   }


   /**
    * Indicate if this schedule is still active
    * @return true if still active
    */
   public boolean isActive(){
      // An unrecognised string such as "1" reads as false, which leaves the schedule inactive.
      return BooleanUtils.toBoolean(this.isActive);
   }

   /**
    * Set this cron job as automated, meaning when it should be executed doesn't need the operator confirmation.
    * @param isAutomated if this cron job should run without operator confirmation
    */
   public void setAutomated(String isAutomated){
      this.isAutomated = isAutomated;
   }

   /**
    * Indicate if the scheduler is automated and doesn't need confirmation
    * @return true if is automated meaning you don't need to confirm the scan
    */
   public boolean isAutomated(){
      return BooleanUtils.toBoolean(this.isAutomated);
   }


   /**
    * Set if the cron job is currently running or not.
    * @param isRunningNow indicate if the has said it's currently running.
    */
   public void setRunningNow(String isRunningNow){
      this.isRunningNow = isRunningNow;
   }

   /**
    * Indicate whether this cron job is currently running
    * @return true if is running this cron job
    */
   public boolean isRunningNow() {
      return BooleanUtils.toBoolean(this.isRunningNow);
   }


   /**
    * Set the first date of this cron job to be executed. Usually this time represent when this schedule was created
    * @param firstScanDate time of first execution.
    */
   public void setFirstScanDate(Date firstScanDate){
      this.firstScanDate = firstScanDate;
   }

   /**
    * Return the date of when this cron job was executed first
    * @return
    */
   public Date getFirstScanDate(){
      return this.firstScanDate;
   }

   /**
    * Set the last date execution has been completed successfully
    * @param lastCompletedScansTs last date and time this cron job has ended successfully
    */
   public void setLastCompletedScansTs(Date lastCompletedScansTs){
      this.lastCompletedScansTs = lastCompletedScansTs;
   }

   /**
    * Return the corresponding last completed timestamp for a ran cron job
    * @return the time when the last completed scan for this cron job has been executed.
    */
   public Date getLastCompletedScansTs(){
      return this.lastCompletedScansTs;
   }


   /**
    * Set the last date the cron job execution has been started
    * @param lastScanStartTs the last time this cron job ran
    */
   public void setLastScanStartTs(Date lastScanStartTs) {
      this.lastScanStartTs = lastScanStartTs;
   }

   /**
    * Return the time the last scan was started
    * @return the timestamp of the last run scan
    */
   public Date getLastScanStartTs(){
      return this.lastScanStartTs;
   }


   /**
    * Set the last time this schedule was updated
    * @param lastScheduleUpdateTs the time of the last update
    */
   public void setLastScheduleUpdateTs(Date lastScheduleUpdateTs){
      this.lastScheduleUpdateTs = lastScheduleUpdateTs;
   }

   /**
    * Return the last time this schedule was updated
    * @return
    */
   public Date getLastScheduleUpdateTs(){
      return this.lastScheduleUpdateTs;
   }

   /**
    * Set user defined comments for the CRON schedule
    * @param comments  comments for the CRON schedule rule
    */
   public void setComments(String comments) {
      this.comments = comments;
   }

   /**
    * Return comments about in which moment the cron job should be extracted, might be useful if the operator wants to remeber
    * when should the cron job be run.
    * @return String with comments
    */
   public String getComments() {
      return comments;
   }

   /**
    * Set the schedule identifier
    */
   public void setScheduleId(String schedulerId) {
      this.scheduleId = schedulerId;
   }

   /**
    * Return the schedule identifier
    */
   public String getScheduleId() {
      return scheduleId;
   }

   /**
    * Set the repository user that scheduled the repository that is being scan
    *
    * @param scheduledBy  entitiy that scheduled the repository
    */
   public void setScheduledBy(String scheduledBy){
      this.scheduledBy = scheduledBy;
   }

   /**
    * Return the user who originally scheduled the repository scanner.
    *
    * @return String with user
    */
   public String getScheduledBy(){ return this.scheduledBy; }

}
