/*
 * Holds counts of incidents for one repository, grouped by state, as a plain bean. Each counter is
 * a primitive int, so it reads 0 until set and can never be null. Setters overwrite the value
 * rather than add to it, so callers must work out totals before storing them.
 */
package com.ibm.dcct.commons.log;

public class RepositorySummary {

	/**
	 * No relation between the counters is enforced; for example, allIncidents may be set lower
	 * than openIncidents, and negative values are accepted.
	 */
	private int allIncidents;
	private int openIncidents;
	private int systemClosed;
	private int pendingSystem;
	private int incorrectClassification;
	private int removeUpdate;
	private int update;
	private int remove;
	
	public int getAllIncidents() {
		return allIncidents;
	}
	public void setAllIncidents(int allIncidents) {
		this.allIncidents = allIncidents;
	}
	public int getOpenIncidents() {
		return openIncidents;
	}
	public void setOpenIncidents(int openIncidents) {
		this.openIncidents = openIncidents;
	}
	public int getIncorrectClassification() {
		return incorrectClassification;
	}
	public void setIncorrectClassification(int incorrectClassification) {
		this.incorrectClassification = incorrectClassification;
	}
	public int getRemoveUpdate() {
		return removeUpdate;
	}
	public void setRemoveUpdate(int removeUpdate) {
		this.removeUpdate = removeUpdate;
	}
	public int getUpdate() {
		return update;
	}
	public void setUpdate(int update) {
		this.update = update;
	}
	public int getRemove() {
		return remove;
	}
	public void setRemove(int remove) {
		this.remove = remove;
	}
	public int getSystemClosed() {
		return systemClosed;
	}
	public void setSystemClosed(int systemClosed) {
		this.systemClosed = systemClosed;
	}
	public int getPendingSystem() {
		return pendingSystem;
	}
	public void setPendingSystem(int pendingSystem) {
		this.pendingSystem = pendingSystem;
	}
	
	
	
	
}
