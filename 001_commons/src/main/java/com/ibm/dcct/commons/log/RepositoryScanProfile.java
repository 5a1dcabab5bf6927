/*
 * Holds the settings for scanning one repository as a mutable bean. It covers connection details,
 * paging and worker sizes, credentials, class names and collections of filters, extra properties,
 * content classifiers and processors. Nothing is computed or checked here: each getter returns
 * exactly what its setter last stored, or null if it was never set. Callers fill an instance field
 * by field and pass it on, so any defaults or validation must live in the code that reads it.
 */
package com.ibm.dcct.commons.log;

import java.util.Collection;

public class RepositoryScanProfile {
	
	/**
	 * setRepository only assigns this field and makes no call on the Repository object, so the
	 * link is one-way from this profile.
	 */
	private Repository repository;
	/**
	 * Integer wrappers rather than int, so null means a value that was never set; unboxing a null
	 * into an int throws NullPointerException, so readers must check first.
	 */
	private Integer order;
	private String name;
	private String fileCrawlerClass;
	private String repositoryURL;
	private Integer numFilesPerPage;
	private Integer numOfFilesToFetch;
	/**
	 * Kept as free text, not boolean, and never parsed here, so any string, including null, is
	 * accepted and the reader decides what counts as enabled.
	 */
	private String enabled;
	private Integer startFromPage;
	private String resourceGroupName;
	private String userNameCredential;
	/**
	 * Stored and returned exactly as given; this class does no encryption or decryption of the
	 * value.
	 */
	private String encPasswordCredential;
	private Integer connectionTimeout;
	private Integer queueSize;
	private Integer numOfWorkers;
	/**
	 * The collection setters keep the caller's reference rather than a copy, so later changes the
	 * caller makes to that collection show through this profile, and the getters hand out the same
	 * live object.
	 */
	private Collection<RepositoryScanProfileFilter> repositoryScanProfileFilters;
	private String filteredOutServiceURL;
	private String userActionValidatorClass;
	/**
	 * No link is enforced between this text flag and additionalProps; setting one leaves the other
	 * unchanged.
	 */
	private String hasAdditionalProps;
	private Collection<RepScanProfProp> additionalProps;
	
	private Collection<RepoContentClassifier> contentClassifiers;
	private Collection<RepoProcessor> processors;
	
	/**
	 * Renaming a constant changes its name() string, which matters wherever that text is stored or
	 * compared.
	 */
	public static enum LC_ADDITIONAL_PROPS {DIDNOTHING_ACTION_GROUP_MAP_ID, INSUFF_ACTION_GROUP_MAP_ID};
	
	public Integer getConnectionTimeout() {
		return connectionTimeout;
	}
	public void setConnectionTimeout(Integer connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}
	public Integer getQueueSize() {
		return queueSize;
	}
	public void setQueueSize(Integer queueSize) {
		this.queueSize = queueSize;
	}
	public Integer getNumOfWorkers() {
		return numOfWorkers;
	}
	public void setNumOfWorkers(Integer numOfWorkers) {
		this.numOfWorkers = numOfWorkers;
	}
	public Repository getRepository() {
		return repository;
	}
	public void setRepository(Repository repository) {
		this.repository = repository;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFileCrawlerClass() {
		return fileCrawlerClass;
	}
	public void setFileCrawlerClass(String fileCrawlerClass) {
		this.fileCrawlerClass = fileCrawlerClass;
	}
	public String getRepositoryURL() {
		return repositoryURL;
	}
	public void setRepositoryURL(String repositoryURL) {
		this.repositoryURL = repositoryURL;
	}
	public Integer getNumFilesPerPage() {
		return numFilesPerPage;
	}
	public void setNumFilesPerPage(Integer numFilesPerPage) {
		this.numFilesPerPage = numFilesPerPage;
	}
	public Integer getNumOfFilesToFetch() {
		return numOfFilesToFetch;
	}
	public void setNumOfFilesToFetch(Integer numOfFilesToFetch) {
		this.numOfFilesToFetch = numOfFilesToFetch;
	}
	public String getEnabled() {
		return enabled;
	}
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	public Integer getStartFromPage() {
		return startFromPage;
	}
	public void setStartFromPage(Integer startFromPage) {
		this.startFromPage = startFromPage;
	}
	public String getResourceGroupName() {
		return resourceGroupName;
	}
	public void setResourceGroupName(String resourceGroupName) {
		this.resourceGroupName = resourceGroupName;
	}
	public String getUserNameCredential() {
		return userNameCredential;
	}
	public void setUserNameCredential(String userNameCredential) {
		this.userNameCredential = userNameCredential;
	}
	public String getEncPasswordCredential() {
		return encPasswordCredential;
	}
	public void setEncPasswordCredential(String encPasswordCredential) {
		this.encPasswordCredential = encPasswordCredential;
	}
	
	/**
	 * Order may be null like the other Integer fields, so sorting profiles by getOrder() needs a
	 * null check or a null-aware comparator.
	 */
	public void setOrder(Integer order) {
		this.order = order;
	}
	public Integer getOrder() {
		return order;
	}
	
	public void setRepositoryScanProfileFilters(
			Collection<RepositoryScanProfileFilter> repositoryScanProfileFilters) {
		this.repositoryScanProfileFilters = repositoryScanProfileFilters;
	}
	public Collection<RepositoryScanProfileFilter> getRepositoryScanProfileFilters() {
		return repositoryScanProfileFilters;
	}
	public void setFilteredOutServiceURL(String filteredOutServiceURL) {
		this.filteredOutServiceURL = filteredOutServiceURL;
	}
	public String getFilteredOutServiceURL() {
		return filteredOutServiceURL;
	}
	public String getUserActionValidatorClass() {
		return userActionValidatorClass;
	}
	public void setUserActionValidatorClass(String userActionValidatorClass) {
		this.userActionValidatorClass = userActionValidatorClass;
	}
	public void setHasAdditionalProps(String hasAdditionalProps) {
		this.hasAdditionalProps = hasAdditionalProps;
	}
	public String getHasAdditionalProps() {
		return hasAdditionalProps;
	}
	
	public void setAdditionalProps(Collection<RepScanProfProp> additionalProps) {
		this.additionalProps = additionalProps;
	}
	public Collection<RepScanProfProp> getAdditionalProps() {
		return additionalProps;
	}
	public Collection<RepoContentClassifier> getContentClassifiers() {
		return contentClassifiers;
	}
	public void setContentClassifiers(
			Collection<RepoContentClassifier> contentClassifiers) {
		this.contentClassifiers = contentClassifiers;
	}
	public Collection<RepoProcessor> getProcessors() {
		return processors;
	}
	public void setProcessors(Collection<RepoProcessor> processors) {
		this.processors = processors;
	}
	
	
	
	
}
