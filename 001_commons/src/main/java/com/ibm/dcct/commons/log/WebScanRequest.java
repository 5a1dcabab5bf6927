/*
 * Carries the details of one scan request: ids for the request, repository, classifier, batch,
 * scan log and requesting user, plus a remediation path, request type, job name, classification
 * text and start and end times. It is Serializable so it can be passed or stored in serialized
 * form. It has no logic: every accessor just reads or writes its own field.
 */
package com.ibm.dcct.commons.log;

import java.io.Serializable;
import java.util.Date;

public class WebScanRequest implements Serializable
{
	/**
	 * A fixed version id keeps serialized instances readable across compatible class changes;
	 * changing it makes previously written forms fail to deserialize.
	 */
	private static final long serialVersionUID = -2170551854012858581L;
	private String requestId;
	private String repoId;
	private String classifierId;
	private String remediationPath;
	private String requestType;
	private String batchId;
	private String scanLogId;
	private String scanRequestorUserId;
	/**
	 * Both times are stored by reference, so a caller that later changes the Date it passed in
	 * also changes what this request returns.
	 */
	private Date scanStartTime;
	private Date scanCompleteTime;
	private String jobName;
	private String clasificationToInclude;
	
	

	public String getClasificationToInclude() {
		return clasificationToInclude;
	}
	public void setClasificationToInclude(String clasificationToInclude) {
		this.clasificationToInclude = clasificationToInclude;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public String getRepoId() {
		return repoId;
	}
	public void setRepoId(String repoId) {
		this.repoId = repoId;
	}
	public String getClassifierId() {
		return classifierId;
	}
	public void setClassifierId(String classifierId) {
		this.classifierId = classifierId;
	}
	public String getRemediationPath() {
		return remediationPath;
	}
	public void setRemediationPath(String remediationPath) {
		this.remediationPath = remediationPath;
	}
	public String getRequestType() {
		return requestType;
	}
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getScanLogId() {
		return scanLogId;
	}
	public void setScanLogId(String scanLogId) {
		this.scanLogId = scanLogId;
	}
	
	public String getScanRequestorUserId() {
		return scanRequestorUserId;
	}
	public void setScanRequestorUserId(String scanRequestorUserId) {
		this.scanRequestorUserId = scanRequestorUserId;
	}
	public Date getScanStartTime() {
		return scanStartTime;
	}
	public void setScanStartTime(Date scanStartTime) {
		this.scanStartTime = scanStartTime;
	}
	public Date getScanCompleteTime() {
		return scanCompleteTime;
	}
	public void setScanCompleteTime(Date scanCompleteTime) {
		this.scanCompleteTime = scanCompleteTime;
	}
	public String getJobName() {
		return jobName;
	}
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	

}
