/*
 * Records the outcome of one classification request as a mutable bean: who asked and from where,
 * which classifier ran, the result with its confidence, and several dates. It owns collections of
 * ClassificationEvidence and ClassifierLogError entries, which link back to a log only through
 * their own logId fields, set by callers. Besides plain accessors, it offers text forms of the
 * positive flag and the updated date. It also offers getEvidenceFileNames, which reduces the
 * evidence entries to their distinct resource name locations.
 */
package com.ibm.dcct.commons.log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class ClassifierLog {

	

	private String logId;
	private String repositoryId;
	private String classifierId;
	private String userId;
	private String dataURL;
	private String dataFileName;
	private String reqContentClass;
	private String reqHostName;
	private Date reqDate;
	private String classifierType;
	private String classifierName;
	/**
	 * Boxed Double, so an unknown confidence stays null instead of reading as 0.0.
	 */
	private Double confidenceLevel;
	private String classification;
	/**
	 * Defaults to false. The boolean setter and the string setter both write this field.
	 */
	private boolean isClassificationPositive;
	private String mimeType;
	private String requestorId;
	private String resourceGroupName;
	private String batchId;
	private Date timestamp;
	private String reportScan;
	private String classifierVersion;
	private Date publishedDate;
	private Date updatedDate;
	private String resourceReported;
	private String resourceOwnerId;
	private String downloadHash;
	
	/**
	 * Stored and returned as the same reference, so changes made through the getter reach this
	 * log. It is null until setEvidences is called.
	 */
	private Collection<ClassificationEvidence> evidences;
	private String resourceContainerLoc;
	/**
	 * Null until setErrors is called. Each ClassifierLogError in it carries its own logId.
	 */
	private Collection<ClassifierLogError> errors;
	
	public Collection<ClassifierLogError> getErrors() {
		return errors;
	}
	
	public void setErrors(Collection<ClassifierLogError> errors) {
		this.errors = errors;
	}
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDataURL() {
		return dataURL;
	}

	public void setDataURL(String dataURL) {
		this.dataURL = dataURL;
	}

	public String getDataFileName() {
		return dataFileName;
	}

	public void setDataFileName(String dataFileName) {
		this.dataFileName = dataFileName;
	}

	public String getReqHostName() {
		return reqHostName;
	}

	public void setReqHostName(String reqHostName) {
		this.reqHostName = reqHostName;
	}

	public Date getReqDate() {
		return reqDate;
	}

	public void setReqDate(Date reqDate) {
		this.reqDate = reqDate;
	}

	public String getClassifierType() {
		return classifierType;
	}

	public void setClassifierType(String classifierType) {
		this.classifierType = classifierType;
	}

	public String getClassifierName() {
		return classifierName;
	}

	public void setClassifierName(String classifierName) {
		this.classifierName = classifierName;
	}

	public Double getConfidenceLevel() {
		return confidenceLevel;
	}

	public void setConfidenceLevel(Double confidenceLevel) {
		this.confidenceLevel = confidenceLevel;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public String getReqContentClass() {
		return reqContentClass;
	}

	public void setReqContentClass(String reqContentClass) {
		this.reqContentClass = reqContentClass;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setRequestorId(String requestorId) {
		this.requestorId = requestorId;
	}

	public String getRequestorId() {
		return requestorId;
	}

	public void setResourceGroupName(String resourceGroupName) {
		this.resourceGroupName = resourceGroupName;
	}

	public String getResourceGroupName() {
		return resourceGroupName;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setReportScan(String reportScan) {
		this.reportScan = reportScan;
	}

	public String getReportScan() {
		return reportScan;
	}

	public void setClassifierVersion(String classifierVersion) {
		this.classifierVersion = classifierVersion;
	}

	public String getClassifierVersion() {
		return classifierVersion;
	}

	public void setPublishedDate(Date publishedDate) {
		this.publishedDate = publishedDate;
	}

	public Date getPublishedDate() {
		return publishedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public String getUpdatedDateStr() {
        // A new formatter is built on each call, so separate threads never share one. The pattern
        // writes year.month.day, the era, the word at, the 24-hour time and the zone name, using
        // the default time zone and locale. updatedDate must be set before this is called.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z");
        return sdf.format(updatedDate);
    }
	
	public void setResourceReported(String resourceReported) {
		this.resourceReported = resourceReported;
	}

	public String getResourceReported() {
		return resourceReported;
	}

	public void setResourceOwnerId(String resourceOwnerId) {
		this.resourceOwnerId = resourceOwnerId;
	}

	public String getResourceOwnerId() {
		return resourceOwnerId;
	}
	
	public void setLogId(String logId) {
		this.logId = logId;
	}
	public String getLogId() {
		return logId;
	}

	public void setEvidences(Collection<ClassificationEvidence> evidences) {
		this.evidences = evidences;
	}

	public Collection<ClassificationEvidence> getEvidences() {
		return evidences;
	}

	public void setResourceContainerLoc(String sourcePage) {
		this.resourceContainerLoc = sourcePage;
	}

	public String getResourceContainerLoc() {
		return resourceContainerLoc;
	}

	public String getRepositoryId() {
		return repositoryId;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

	public boolean isClassificationPositive() {
		return isClassificationPositive;
	}
	
	public String getClassificationPositiveStr(){
		// Returns true or false as text, which is the form setClassificationPositiveStr reads
		// back.
		return String.valueOf(isClassificationPositive);
	}
	
		
	public void setClassificationPositive(boolean isClassificationPositive) {
		this.isClassificationPositive = isClassificationPositive;
	}
	
	/**
	 * Only the text true, in any letter case, sets the flag. Anything else, such as yes or 1, sets
	 * it false. The argument must not be null, because equalsIgnoreCase is called on it.
	 */
	public void setClassificationPositiveStr(String isClassificationPositive) {
		boolean classificationPositive = false;
		if (isClassificationPositive.equalsIgnoreCase("true")) {
			classificationPositive = true;
		}
		this.isClassificationPositive = classificationPositive;
	}

	public String getDownloadHash() {
		return downloadHash;
	}

	public void setDownloadHash(String downloadHash) {
		this.downloadHash = downloadHash;
	}
	
	/**
	 * Walks the evidences in order and keeps the first occurrence of each resource name location.
	 * For example, evidence A at f1, B at f2 and C at f1 yields [f1, f2]. Duplicates are found
	 * with a linear contains check, and a null location is kept once like any other value. A null
	 * or empty evidence collection gives a new empty list, never null.
	 */
	public Collection<String> getEvidenceFileNames(){
		
		Collection<String> fileNames = new ArrayList<String>();
		if (getEvidences () != null  && !getEvidences ().isEmpty()) {
			for (ClassificationEvidence evidence : getEvidences ()) {
				if (!fileNames.contains(evidence.getResourceNameLocation())) {
					fileNames.add(evidence.getResourceNameLocation());
				}
			}
			return fileNames;
		}
		return fileNames;
	}

	public String getClassifierId() {
		return classifierId;
	}

	public void setClassifierId(String classifierId) {
		this.classifierId = classifierId;
	}
}
