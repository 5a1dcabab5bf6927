package com.ibm.dcct.commons.profiles;

import com.ibm.dcct.commons.processors.factory.ProcessorsFactory;

import java.util.Map;

import org.apache.commons.configuration.HierarchicalConfiguration;

/**
 * Values that are read go straight to the hierarchical configuration, so a profile config must be
 * set before any getter other than the plain field accessors is used.
 */
public class Profile {

	private HierarchicalConfiguration profileHierarchicalConfig;
	private int defaultConnectionTimeout = 0;
	private int queueSize;
	private int numOfWorkers;
	private String defaultFilteredOutServiceURL;
	private Map<String, String> additionalProps;
	private ProcessorsFactory.SCAN_TYPE scanType;

	/**
	 * @param profileHierarchicalConfig
	 *            the profileHierarchicalConfig to set
	 */
	public void setProfileHierarchicalConfig(HierarchicalConfiguration profileHierarchicalConfig) {
		this.profileHierarchicalConfig = profileHierarchicalConfig;
	}

	/**
	 * @return the profileHierarchicalConfig
	 */
	public HierarchicalConfiguration getProfileHierarchicalConfig() {
		return profileHierarchicalConfig;
	}

	/**
	 * @param defaultConnectionTimeout
	 *            the defaultConnectionTimeout to set
	 */
	public void setDefaultConnectionTimeout(int defaultConnectionTimeout) {
		this.defaultConnectionTimeout = defaultConnectionTimeout;
	}

	/**
	 * @return the defaultConnectionTimeout
	 */
	public int getDefaultConnectionTimeout() {
		return defaultConnectionTimeout;
	}

	/**
	 * returns the connection timeout of the given profile. if connection
	 * timeout is not defined by the profile settings then it'll return the
	 * default value.
	 * 
	 * @return connection timeout time
	 */
	public int getTimeout() {
		// The connectionTimeout attribute on the profile element overrides the default; with
		// neither set this returns 0.
		return profileHierarchicalConfig.getInt("[@connectionTimeout]", getDefaultConnectionTimeout());
	}

	/**
	 * @param queueSize
	 *            - the queueSize to set
	 */
	public void setQueueSize(int queueSize) {
		this.queueSize = queueSize;
	}

	/**
	 * @return the queueSize
	 */
	public int getQueueSize() {
		return queueSize;
	}

	/**
	 * @param numOfWorkers
	 *            - the numOfWorkers to set
	 */
	public void setNumOfWorkers(int numOfWorkers) {
		this.numOfWorkers = numOfWorkers;
	}

	/**
	 * @return the numOfWorkers
	 */
	public int getNumOfWorkers() {
		return numOfWorkers;
	}

	/**
	 * Returns the order of the given profile. if order is not defined by the
	 * profile settings then it'll return 0.
	 * 
	 * @return order integer
	 */
	public int getOrder() {
		// Profiles without an order element all sort as 0.
		return profileHierarchicalConfig.getInt("order", 0);
	}

	/**
	 * If not defined then it will be null
	 * 
	 * @return name string
	 */
	public String getName() {
		return profileHierarchicalConfig.getString("name");
	}

	/**
	 * If not defined then it will be null
	 * 
	 * @return crawler class name string
	 */
	public String getCrawlerClass() {
		return profileHierarchicalConfig.getString("fileCrawlerClass");
	}

	/**
	 * Set the crawler class name
	 * 
	 * @param crawlerClass
	 */
	public void setCrawlerClass(String crawlerClass) {
		// This writes into the shared configuration, so later calls to getCrawlerClass return the
		// new value.
		profileHierarchicalConfig.setProperty("fileCrawlerClass", crawlerClass);
	}

	/**
	 * If not defined then it will be -1
	 * 
	 * @return number of files to fetch
	 */
	public int getNumOfFilesToFetch() {
		// The value -1 is returned when numOfFilesToFetch is absent, so callers must treat
		// negative values as unset.
		return profileHierarchicalConfig.getInt("numOfFilesToFetch", -1);
	}

	/**
	 * Returns the numFilesPerPage of the given profile.
	 * 
	 * @return numFilesPerPage integer
	 */
	public int getNumFilesPerPage() {
		// There is no default here; a missing numFilesPerPage makes the configuration throw rather
		// than return 0.
		return profileHierarchicalConfig.getInt("numFilesPerPage");
	}

	/**
	 * Returns true if the given profile is marked as enabled.
	 * 
	 * @return boolean
	 */
	public boolean isEnabled() {
		// There is no default, so a profile missing the enabled element throws instead of counting
		// as disabled.
		return profileHierarchicalConfig.getBoolean("enabled");
	}

	/**
	 * Returns the startFromPage value.
	 * 
	 * @return startFromPage
	 */
	public int getStartFromPage() {
		// There is no default, so startFromPage must be present in every profile that reads it.
		return profileHierarchicalConfig.getInt("startFromPage");
	}

	/**
	 * Returns the resourceGroupName value.
	 * 
	 * @return resourceGroupName
	 */
	public String getResourceGroupName() {
		return profileHierarchicalConfig.getString("resourceGroupName");
	}
	
	/**
	 * Returns the reportScan flag value according to the Repository Configuration file
	 * 
	 * @return reportScan
	 */
	public boolean getReportScan(){
		// A missing reportScan element counts as false.
		return profileHierarchicalConfig.getBoolean("reportScan", false);
	}

	/**
	 * Returns the repositoryId value.
	 * 
	 * @return repositoryId
	 */
	public String getRepositoryId() {
		return profileHierarchicalConfig.getString("repositoryId");
	}

	/**
	 * Returns the repositoryURL value.
	 * 
	 * @return repositoryURL
	 */
	public String getRepositoryURL() {
		return profileHierarchicalConfig.getString("repositoryURL");
	}

	/**
	 * Returns the filteredOutServiceURL value.
	 * 
	 * @return filteredOutServiceURL
	 */
	public String getFilteredOutServiceURL() {
		// The filteredOutServiceURL attribute overrides the default URL; if neither is set the
		// result is null.
		return profileHierarchicalConfig.getString("[@filteredOutServiceURL]", getDefaultFilteredOutServiceURL());
	}

	/**
	 * Returns the defaultFilteredOutServiceURL value.
	 * 
	 * @return defaultFilteredOutServiceURL value
	 */
	public String getDefaultFilteredOutServiceURL() {
		return defaultFilteredOutServiceURL;
	}

	/**
	 * Set the defaultFilteredOutServiceURL value
	 * 
	 * @param defaultFilteredOutServiceURL
	 */
	public void setDefaultFilteredOutServiceURL(String defaultFilteredOutServiceURL) {
		this.defaultFilteredOutServiceURL = defaultFilteredOutServiceURL;
	}

	/**
	 * Returns the additional properties
	 * 
	 * @return the additionalProps
	 */
	public Map<String, String> getAdditionalProps() {
		return additionalProps;
	}

	/**
	 * Set the additional properties
	 * 
	 * @param properties
	 *            the additionalProps to set
	 */
	public void setAdditionalProps(Map<String, String> properties) {
		additionalProps = properties;
	}

	/**
	 * Returns the type of the scan of this profile
	 * 
	 * @return the scanType of this profile
	 */
	public ProcessorsFactory.SCAN_TYPE getScanType() {
		return scanType;
	}

	/**
	 * Set the scan type for this profile
	 * 
	 * @param scanType
	 *            the scanType to set
	 */
	public void setScanType(ProcessorsFactory.SCAN_TYPE scanType) {
		this.scanType = scanType;
	}
}
