/*
 * Pairs a repository id with an action group id, as two String properties that are set and read
 * without checks.
 */
package com.ibm.dcct.commons.log;

public class RepoFirstActionGroup {

	private String actionGroupId;
	private String repositoryId;

	public String getActionGroupId() {
		return actionGroupId;
	}

	public void setActionGroupId(String actionGroupId) {
		this.actionGroupId = actionGroupId;
	}

	public String getRepositoryId() {
		return repositoryId;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

}
