/*
 * Describes one filter entry as plain text fields: a name, a class name, a type, a configuration
 * string and a repository id. Every setter stores its argument unchanged, and no field is parsed
 * or validated, so the code that reads the filter must interpret these strings.
 */
package com.ibm.dcct.commons.log;

public class RepositoryScanProfileFilter  {
	private String name;
	private String filterClass;
	private String filterType;
	private String valuePairConfigs;
	private String repositoryId;
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setFilterClass(String filterClass) {
		this.filterClass = filterClass;
	}
	public String getFilterClass() {
		return filterClass;
	}
	public void setValuePairConfigs(String valuePairConfigs) {
		this.valuePairConfigs = valuePairConfigs;
	}
	public String getValuePairConfigs() {
		return valuePairConfigs;
	}
	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}
	public String getRepositoryId() {
		return repositoryId;
	}
	public String getFilterType() {
		return filterType;
	}
	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}
	
	
	
}
