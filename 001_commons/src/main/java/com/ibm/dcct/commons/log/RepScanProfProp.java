package com.ibm.dcct.commons.log;

/**
 * One additional property (key and value) of a repository's scan profile.
 */
public class RepScanProfProp {

	/**
	 * Each instance pairs one key and one value with the repository id. Nothing here checks for
	 * null or duplicate keys.
	 */
	private String repositoryId;
	private String key;
	private String value;

	public String getRepositoryId() {
		return repositoryId;
	}
	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
