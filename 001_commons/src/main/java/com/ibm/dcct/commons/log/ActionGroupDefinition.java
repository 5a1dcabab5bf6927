/*
 * Plain mutable bean for an action group: its id and name, plus the ids of two other groups, all
 * held as strings. Only the ids are stored, so following them to another group is left to whoever
 * reads this object, and nothing here checks that those groups exist.
 */
package com.ibm.dcct.commons.log;

public class ActionGroupDefinition {
	private String actionGroupId;
	private String actionGroupName;
	private String nextActionGroupId;
	private String sufNextActionGroupId;
	
	public String getActionGroupId() {
		return actionGroupId;
	}
	public void setActionGroupId(String actionGroupId) {
		this.actionGroupId = actionGroupId;
	}
	public String getActionGroupName() {
		return actionGroupName;
	}
	public void setActionGroupName(String actionGroupName) {
		this.actionGroupName = actionGroupName;
	}
	public String getNextActionGroupId() {
		return nextActionGroupId;
	}
	public void setNextActionGroupId(String nextActionGroupId) {
		this.nextActionGroupId = nextActionGroupId;
	}
	public String getSufNextActionGroupId() {
		return sufNextActionGroupId;
	}
	public void setSufNextActionGroupId(String sufNextActionGroupId) {
		this.sufNextActionGroupId = sufNextActionGroupId;
	}
	
	
}
