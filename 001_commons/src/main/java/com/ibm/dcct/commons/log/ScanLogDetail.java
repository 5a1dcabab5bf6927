package com.ibm.dcct.commons.log;

import java.util.Date;

/**
 * One step of a scan run (LOG_SCAN_DETAILS). Process name and status are kept as Strings, and the
 * enums only supply the expected values.
 */
public class ScanLogDetail {

	/**
	 * Only the expected name. processName has just a String setter, so callers pass
	 * PRE_FETCH.toString().
	 */
	public enum PROCESS_NAME {PRE_FETCH};

	/**
	 * Only the expected values. The stored status is the constant's name, for example "TIMEOUT".
	 */
	public enum PROCESS_STATUS {STARTED, CLOSED, TIMEOUT};

	private String scanLogDetailId;
	private String batchId;
	private String scanId;
	private String processName;
	private String processStatus;
	private Date reportedTs;

	public String getScanLogDetailId() {
		return scanLogDetailId;
	}
	public void setScanLogDetailId(String scanLogDetailId) {
		this.scanLogDetailId = scanLogDetailId;
	}
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getScanId() {
		return scanId;
	}
	public void setScanId(String scanId) {
		this.scanId = scanId;
	}
	public String getProcessName() {
		return processName;
	}
	/**
	 * Accepts any String, including names that are not in PROCESS_NAME.
	 */
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	public String getProcessStatus() {
		return processStatus;
	}
	/**
	 * This overload accepts any String, including null and names outside PROCESS_STATUS.
	 */
	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}
	/**
	 * Stores the enum constant's name. Passing null throws a NullPointerException.
	 */
	public void setProcessStatus(PROCESS_STATUS processStatus) {
		this.processStatus = processStatus.toString();
	}
	public Date getReportedTs() {
		return reportedTs;
	}
	public void setReportedTs(Date reportedTs) {
		this.reportedTs = reportedTs;
	}
}
