/*
 * Describes a repository: its id, name and group name, and the class name of an incident owner
 * fetcher. It also holds String switches for automated actions and incident recreation, a creation
 * date, a minimum evidence similarity value and a RepositoryUserRole. All members are plain
 * getters and setters with no conversion or checks.
 */
package com.ibm.dcct.commons.log;

import java.util.Date;

public class Repository {

	/**
	 * The explicit null initializers match Java's default for fields, so the fields without one
	 * also start as null.
	 */
	private String repositoryId = null;
	private String groupName = null;
	private String incidentOwnerFetcherClass = null;
	private String repositoryName = null;
	/**
	 * Held as a String, not a boolean, so callers compare text; nothing here limits which values
	 * it holds, and the same goes for recreateIncident.
	 */
	private String executeAutomatedActions = null;
	private Date dateCreated;
	/**
	 * Boxed Double, so it can be null, which is distinct from 0.0.
	 */
	private Double evidenceSimilarityMatchMin;
	private RepositoryUserRole userAccessRole;
	private String recreateIncident;

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

	public String getRepositoryId() {
		return repositoryId;
	}

	public void setIncidentOwnerFetcherClass(String incidentOwnerFetcherClass) {
		this.incidentOwnerFetcherClass = incidentOwnerFetcherClass;
	}

	public String getIncidentOwnerFetcherClass() {
		return incidentOwnerFetcherClass;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setExecuteAutomatedActions(String executeAutomatedActions) {
		this.executeAutomatedActions = executeAutomatedActions;
	}

	public String getExecuteAutomatedActions() {
		return executeAutomatedActions;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public String getRecreateIncident() {
		return recreateIncident;
	}

	public void setRecreateIncident(String recreateIncident) {
		this.recreateIncident = recreateIncident;
	}

	public RepositoryUserRole getUserAccessRole(){
		return userAccessRole;
	}
	
	public void setUserAccessRole(RepositoryUserRole userAccessRole){
		this.userAccessRole = userAccessRole;
	}
	
	public Double getEvidenceSimilarityMatchMin() {
		return evidenceSimilarityMatchMin;
	}

	public void setEvidenceSimilarityMatchMin(Double evidenceSimilarityMatchMin) {
		this.evidenceSimilarityMatchMin = evidenceSimilarityMatchMin;
	}
}
