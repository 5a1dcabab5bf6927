/*
 * Tracks one scan run: its ids, the date range scanned, status text, file count, timestamps,
 * messages, how it was requested, its detail entries and whether it resumes an earlier run. Values
 * are stored as given. The two nested enums are tied in only through setScanRequestSource, which
 * turns a SCAN_REQUEST_SOURCE into its name.
 */
package com.ibm.dcct.commons.log;

import java.util.Date;
import java.util.List;

public class ScanLog {
	
	public enum SCAN_REQUEST_SOURCE {WEB_REQUEST, ROUTINE_SCHEDULED_SCAN};
	
	/**
	 * Because scanStatus is a String, these constants are not enforced: storing
	 * STATUS.RUNNING.toString() gives "RUNNING", but any other text is accepted too.
	 */
	public enum STATUS {RUNNING,WAITING,PAUSED, FINISHED};

	private String scanId;
	private String scheduleId;
	private Date repScanFromDate;
	private Date repScanToDate;
	private String scanStatus;
	private Integer numFilesScanned;
	private Date lastUpdateTs;
	private Date scanCompletionTs;
	private String messages;
	private String batchId;
	private String repositoryId;
	private String scanRequestSource;
	/**
	 * The list is stored by reference, so later changes the caller makes to it are seen through
	 * getScanDetails().
	 */
	private List<ScanLogDetail> scanDetails;
	/**
	 * Starts false and stays false until setResumeScan(true) is called.
	 */
	private boolean resumeScan =  false;
	
	public String getScanId() {
		return scanId;
	}
	public void setScanId(String scanId) {
		this.scanId = scanId;
	}
	public Date getRepScanFromDate() {
		return repScanFromDate;
	}
	public void setRepScanFromDate(Date repScanFromDate) {
		this.repScanFromDate = repScanFromDate;
	}
	public Date getRepScanToDate() {
		return repScanToDate;
	}
	public void setRepScanToDate(Date repScanToDate) {
		this.repScanToDate = repScanToDate;
	}
	public String getScanStatus() {
		return scanStatus;
	}
	public void setScanStatus(String scanStatus) {
		this.scanStatus = scanStatus;
	}
	public Integer getNumFilesScanned() {
		return numFilesScanned;
	}
	public void setNumFilesScanned(Integer numFilesScanned) {
		this.numFilesScanned = numFilesScanned;
	}
	public Date getLastUpdateTs() {
		return lastUpdateTs;
	}
	public void setLastUpdateTs(Date lastUpdateTs) {
		this.lastUpdateTs = lastUpdateTs;
	}
	public Date getScanCompletionTs() {
		return scanCompletionTs;
	}
	
	public void setScanCompletionTs(Date scanCompletionTs) {
		this.scanCompletionTs = scanCompletionTs;
	}
	public String getMessages() {
		return messages;
	}
	public void setMessages(String messages) {
		this.messages = messages;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getBatchId() {
		return batchId;
	}
	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}
	public String getScheduleId() {
		return scheduleId;
	}
	public String getRepositoryId() {
		return repositoryId;
	}
	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}
	public String getScanRequestSource() {
		return scanRequestSource;
	}
	
	/**
	 * Stores any text, including null, without checking it against SCAN_REQUEST_SOURCE.
	 */
	public void setScanRequestSource(String scanRequestSource) {
		this.scanRequestSource = scanRequestSource;
	}
	
	/**
	 * Stores the enum's toString(), which for these constants is the constant name, so
	 * ROUTINE_SCHEDULED_SCAN becomes "ROUTINE_SCHEDULED_SCAN"; unlike the String overload, a null
	 * argument throws NullPointerException.
	 */
	public void setScanRequestSource(SCAN_REQUEST_SOURCE scanRequestSource) {
		this.scanRequestSource = scanRequestSource.toString();
	}
	
	public List<ScanLogDetail> getScanDetails() {
		return scanDetails;
	}
	public void setScanDetails(List<ScanLogDetail> scanDetails) {
		this.scanDetails = scanDetails;
	}
	public boolean isResumeScan() {
		return resumeScan;
	}
	public void setResumeScan(boolean resumeScan) {
		this.resumeScan = resumeScan;
	}
	
	
	
	
}
