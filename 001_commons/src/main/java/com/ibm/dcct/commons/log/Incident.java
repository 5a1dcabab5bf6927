/*
 * Holds one scan incident as a mutable bean: identifiers of the incident, its batch, group,
 * repository and classifier, details of the scanned resource, two scores, and the evidence items
 * found in it. Every field is read and written through a plain getter and setter pair with no
 * checks, so callers may fill it field by field in any order. The two getFormatted methods turn
 * stored dates into display text and return an empty string rather than null when the date is
 * unset.
 */
package com.ibm.dcct.commons.log;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

/**
 * An incident is created when a document triggers a policy violation when it is
 * scanned.
 */
public class Incident {
    /**
     * Fields start as null, so any field not set through its setter reads back as null, and
     * callers must test for null before using it.
     */
    private String         incidentId                    = null;

    private String         resourceUri                   = null;

    private String         resourceName                  = null;

    private String         resourceType                  = null;

    private Date           resourcePublishedDate         = null;

    private Date           resourceUpdatedDate           = null;

    /**
     * Boxed Double rather than double, so an unset level stays null instead of reading as 0.0 and
     * can be told apart from a real zero.
     */
    private Double         resourceSensitivityLevel      = null;

    private Double         severityLevel                 = null;

    private String         mimeType                      = null;

    private String         violationType                 = null;

    private String         groupName                     = null;

    private String         batchId                       = null;

    private Date           incidentReportedAt            = null;

    private String         resourceOwner                 = null;

    private String         classifierName                = null;

    private String         classifierVersion             = null;

    private String         comments                      = null;

    private String         resourceContainerLoc;

    /**
     * Holds the very reference passed to setEvidences, and getEvidences hands back that same
     * collection, so a change made through either side is seen by both; left unset, it is null
     * rather than empty.
     */
    private Collection<IncidentEvidence> evidences;


    private String repositoryId;
    
    private String classifierId;

    private String downloadHash;
    
    public String getIncidentId() {
        return incidentId;
    }

    public void setIncidentId(String incidentId) {
        this.incidentId = incidentId;
    }

    public String getResourceUri() {
        return resourceUri;
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public Date getResourcePublishedDate() {
        return resourcePublishedDate;
    }

    public void setResourcePublishedDate(Date publishedDate) {
        this.resourcePublishedDate = publishedDate;
    }

    public Date getResourceUpdatedDate() {
        return resourceUpdatedDate;
    }

    /**
     * Formats the updated date as the day without a leading zero, the abbreviated month name and
     * the four-digit year, using the JVM's default locale and time zone; a null date yields "" so
     * the result can be printed directly.
     */
    public String getFormattedResourceUpdatedDate() {
        String result = "";
        if (resourceUpdatedDate != null) {
            // A formatter is built on each call because SimpleDateFormat keeps mutable state and
            // is not safe to share between threads.
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
            result = sdf.format(resourceUpdatedDate);

        }
        return result;
    }

    public void setResourceUpdatedDate(Date updatedDate) {
        this.resourceUpdatedDate = updatedDate;
    }

    public Double getResourceSensitivityLevel() {
        return resourceSensitivityLevel;
    }

    public void setResourceSensitivityLevel(Double resourceSensitivityLevel) {
        this.resourceSensitivityLevel = resourceSensitivityLevel;
    }

    public Double getSeverityLevel() {
        return severityLevel;
    }

    public void setSeverityLevel(Double severityLevel) {
        this.severityLevel = severityLevel;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getViolationType() {
        return violationType;
    }

    public void setViolationType(String violationType) {
        this.violationType = violationType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public Date getIncidentReportedAt() {
        return incidentReportedAt;
    }

    /**
     * Uses the same pattern and the same empty-string rule as getFormattedResourceUpdatedDate,
     * applied to the time the incident was reported; the time of day is dropped.
     */
    public String getFormattedIncidentReportedAt() {
        String result = "";
        if (incidentReportedAt != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
            result = sdf.format(incidentReportedAt);
        }
        return result;
    }

    public void setIncidentReportedAt(Date reportedAt) {
        this.incidentReportedAt = reportedAt;
    }

    public String getResourceOwner() {
        return resourceOwner;
    }

    public void setResourceOwner(String resourceOwner) {
        this.resourceOwner = resourceOwner;
    }

    public String getClassifierName() {
        return classifierName;
    }

    public void setClassifierName(String classifierName) {
        this.classifierName = classifierName;
    }

    public String getClassifierVersion() {
        return classifierVersion;
    }

    public void setClassifierVersion(String classifierVersion) {
        this.classifierVersion = classifierVersion;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceContainerLoc(String resourceContainerLoc) {
        this.resourceContainerLoc = resourceContainerLoc;
    }

    public String getResourceContainerLoc() {
        return resourceContainerLoc;
    }
    

    /**
     * Passing null clears the evidence, after which getEvidences returns null, not an empty
     * collection.
     */
    public void setEvidences(Collection<IncidentEvidence> evidences) {
        this.evidences = evidences;
    }

    public Collection<IncidentEvidence> getEvidences() {
        return evidences;
    }

	public String getRepositoryId() {
		return repositoryId;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

	public String getClassifierId() {
		return classifierId;
	}

	public void setClassifierId(String classifierId) {
		this.classifierId = classifierId;
	}

    public String getDownloadHash() {
        return downloadHash;
    }

    public void setDownloadHash(String downloadHash) {
        this.downloadHash = downloadHash;
    }
}
