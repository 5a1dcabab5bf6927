/*
 * Serializable JAXB bean, bound as the XML root element "classifiable", that carries one resource
 * posted for classification: its content as text or an object, file name and MIME type, file
 * credentials, batch, requestor and classifier ids, repository, library and community ids, and
 * dates. Every property is a getter and setter pair that stores and returns the reference
 * unchanged, with no validation, so collections and dates stay shared with the caller. Only the
 * scanned timestamp uses a custom XML adapter.
 */
package com.ibm.dcct.commons.data;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * With no access annotation JAXB binds the public getter and setter pairs, so a property's XML
 * element name follows its accessor names and renaming one changes the XML.
 */
@XmlRootElement(name = "classifiable")
public class PostedClassifiable implements Serializable {

	/**
	 * Fixed so that Java serialization still accepts instances written before compatible field
	 * changes; changing it makes older serialized forms unreadable.
	 */
	private static final long serialVersionUID = -2711136547244492871L;
	
	private String mime = null;
	/**
	 * The collection passed to the setter is kept as the same reference; it starts null, not
	 * empty.
	 */
	private Collection<String> classifiersID = null;
	private String filename = null;
	private String username4file = null;
	/**
	 * Stored exactly as given; this class neither encrypts nor decrypts it.
	 */
	private String encryptedPassword4file = null;
	private String batchId = null;
	private String requestorId = null;
	private String resourceGroupName = null;
	/**
	 * The only field with a non-null default; it is text, "false" until set, and the setter
	 * accepts any string.
	 */
	private String reportScan = "false";
	private String contentAuthor = null;
	private String contentOwner = null;
	private String sourcePage = null;
	private Date published = null;
	private Date updated = null;
	private String userId = null;
    private String reqHostName = null;
    private String indexValue = null;
    private String repositoryId = null;
    /**
     * java.sql.Timestamp has no no-argument constructor, so JAXB handles it only through the
     * TimestampAdapter on its getter.
     */
    private Timestamp scannedTs = null;
    /**
     * Primitive fields default to 0, so an unset size or download count cannot be told from a real
     * zero.
     */
    private long fileSize;
    private String entryId;
    private String action;
    private int downloadCount;
    private String libraryId;
    private String communityId;
    private String resourceId;
    private String crawler;
    private String feedPageId;
    private String filteredResourceLogId;
    /**
     * Two independent holders for the content; nothing here keeps them consistent or requires
     * either to be set.
     */
    private String classifiableString;
    private Object classifiableObject;

	public void setMime(String mime) {
		this.mime = mime;
	}
	
	public String getMime() {
		return mime;
	}
	
	public void setClassifiersID(Collection<String> classifiersID) {
		this.classifiersID = classifiersID;
	}
	
	public Collection<String> getClassifiersID() {
		return classifiersID;
	}
	
	public void setFilename(String filename) {
		this.filename = filename;
	}
	
	public String getFilename() {
		return filename;
	}

	public void setUsername4file(String username4file) {
		this.username4file = username4file;
	}
	
	public String getUsername4file() {
		return username4file;
	}
	
	public void setEncryptedPassword4file(String encryptedPassword4file) {
		this.encryptedPassword4file = encryptedPassword4file;
	}

	public String getEncryptedPassword4file() {
		return encryptedPassword4file;
	}
	
	public Object getClassifiableObject() {
		return classifiableObject;
	}

	public void setClassifiableObject(Object classifiableObject) {
		this.classifiableObject = classifiableObject;
	}

	public void setClassifiableString(String classifiableString) {
		this.classifiableString = classifiableString;
	}

	public String getClassifiableString() {
		return classifiableString;
	}
	
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	
	public String getBatchId() {
		return batchId;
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
	
	public void setReportScan(String reportScan) {
		this.reportScan = reportScan;
	}
	
	public String getReportScan() {
		return reportScan;
	}
	
	public void setContentAuthor(String contentAuthor) {
		this.contentAuthor = contentAuthor;
	}
	
	public String getContentAuthor() {
		return contentAuthor;
	}
	public void setContentOwner(String contentOwner) {
		this.contentOwner = contentOwner;
	}
	
	public String getContentOwner() {
		return contentOwner;
	}
	
	public void setSourcePage(String sourcePage) {
		this.sourcePage = sourcePage;
	}
	
	public String getSourcePage() {
		return sourcePage;
	}
	
	/**
	 * The Date is held by reference, so changing the passed object later also changes this field.
	 */
	public void setPublished(Date published) {
		this.published = published;
	}
	
	public Date getPublished() {
		return published;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}
	
	public Date getUpdated() {
		return updated;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setReqHostName(String reqHostName) {
		this.reqHostName = reqHostName;
	}
	
	public String getReqHostName() {
		return reqHostName;
	}

	public String getIndexValue() {
		return indexValue;
	}

	public void setIndexValue(String indexValue) {
		this.indexValue = indexValue;
	}

	/**
	 * The adapter converts between Timestamp and its XML form for both marshalling and
	 * unmarshalling of this property.
	 */
	@XmlJavaTypeAdapter(TimestampAdapter.class)
	public Timestamp getScannedTs() {
		return scannedTs;
	}

	public void setScannedTs(Timestamp scannedTs) {
		this.scannedTs = scannedTs;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getEntryId() {
		return entryId;
	}

	public void setEntryId(String entryId) {
		this.entryId = entryId;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(String libraryId) {
		this.libraryId = libraryId;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	public String getCrawler() {
		return crawler;
	}

	public void setCrawler(String crawler) {
		this.crawler = crawler;
	}

	public String getRepositoryId() {
		return repositoryId;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

	public String getFeedPageId() {
		return feedPageId;
	}

	public void setFeedPageId(String feedPageId) {
		this.feedPageId = feedPageId;
	}

	public String getFilteredResourceLogId() {
		return filteredResourceLogId;
	}

	public void setFilteredResourceLogId(String filteredResourceLogId) {
		this.filteredResourceLogId = filteredResourceLogId;
	}

}
