/*
 * Describes one processor configured for a repository. It holds the processor's id and name, the
 * stage it is called at, the scan type, the implementation class name, a float order and its
 * RepoProcessorProps collection. All members are plain getters and setters.
 */
package com.ibm.dcct.commons.log;

import java.util.Collection;

public class RepoProcessor {

	private String repositoryId;
	private String processorId;
	private String processorName;
	private String processorCallingStage;
	private String scanType;
	private String processorImplClass;
	/**
	 * Float, so entries can be ordered with fractional values such as 2.5 between 2 and 3; it is 0
	 * when never set.
	 */
	private float processorOrder;
	private Collection<RepoProcessorProps> processorProps;

	public String getRepositoryId() {
		return repositoryId;
	}

	public void setRepositoryId(String repositoryId) {
		this.repositoryId = repositoryId;
	}

	public String getProcessorId() {
		return processorId;
	}

	public void setProcessorId(String processorId) {
		this.processorId = processorId;
	}

	public String getProcessorName() {
		return processorName;
	}

	public void setProcessorName(String processorName) {
		this.processorName = processorName;
	}

	public String getProcessorCallingStage() {
		return processorCallingStage;
	}

	public void setProcessorCallingStage(String processorCallingStage) {
		this.processorCallingStage = processorCallingStage;
	}

	public String getProcessorImplClass() {
		return processorImplClass;
	}

	public void setProcessorImplClass(String processorImplClass) {
		this.processorImplClass = processorImplClass;
	}

	public Collection<RepoProcessorProps> getProcessorProps() {
		return processorProps;
	}

	/**
	 * Keeps the given collection by reference, so changes the caller makes to it afterwards are
	 * visible here.
	 */
	public void setProcessorProps(Collection<RepoProcessorProps> processorProps) {
		this.processorProps = processorProps;
	}

	public float getProcessorOrder() {
		return processorOrder;
	}

	public void setProcessorOrder(float processorOrder) {
		this.processorOrder = processorOrder;
	}

	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}

}
