/*
 * Carries a report's ids, repository, location, user, job name, mail-sent flag, start time and
 * scan completion time. The two formatted getters render those times as text and also cache that
 * text in their own fields.
 */
package com.ibm.dcct.commons.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Report {

	private String reportId;
	private String webRequestId;
	private String repositoryId;
	private String location;
	private String user;
	private String jobName;
	/**
	 * Boxed Boolean, so it stays null until set, which is distinct from false.
	 */
	private Boolean sentMail;
	private Date startTime;
	private Date scanComplete;
	
	/**
	 * Written only by the formatted getters below. No setter exists, so both fields start as null.
	 */
	private String startTimeFormatted;
	private String scanCompleteFormatted;
	
	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getScanComplete() {
		return scanComplete;
	}

	public void setScanComplete(Date scanComplete) {
		this.scanComplete = scanComplete;
	}

	public Boolean getSentMail() {
		return sentMail;
	}

	public void setSentMail(Boolean sentMail) {
		this.sentMail = sentMail;
	}

	public String getRepositoryId() {
		return repositoryId;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getReportId() {
		return reportId;
	}

	public void setReportId(String reportId) {
		this.reportId = reportId;
	}

	public String getWebRequestId() {
		return webRequestId;
	}

	public void setWebRequestId(String webRequestId) {
		this.webRequestId = webRequestId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Formats with "dd MMM yyyy HH:mm", which gives a two-digit day in the default locale and time
	 * zone, and stores the result. If the start time is null, it returns the text stored last,
	 * which is null until a non-null time has been formatted once.
	 */
	public String getStartTimeFormatted() {
		if (this.getStartTime() != null) {

			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
			startTimeFormatted = sdf.format(this.getStartTime());

		}
		return startTimeFormatted;
	}

	/**
	 * Uses the same pattern and caching as getStartTimeFormatted, applied to scanComplete.
	 */
	public String getScanCompleteFormatted() {
		if (this.getScanComplete() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm");
			scanCompleteFormatted = sdf.format(this.getScanComplete());
		}
		return scanCompleteFormatted;
	}

}
