/*
 * Plain mutable bean describing one action: an id and a name, the class names of its verifier and
 * performer, a performer field and an error code, all stored as strings with a getter and setter
 * each. Nothing is validated or loaded here, so the class names stay plain text until some other
 * code resolves them.
 */
package com.ibm.dcct.commons.log;

public class ActionDefinition {
	private String actionId;
	private String actionName;
	private String actionVerifierClass;
	private String actionPerformer;
	private String actionPerformerClass;
	private String errorCode;
	
	public String getActionId() {
		return actionId;
	}
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public String getActionVerifierClass() {
		return actionVerifierClass;
	}
	public void setActionVerifierClass(String actionVerifierClass) {
		this.actionVerifierClass = actionVerifierClass;
	}
	public String getActionPerformer() {
		return actionPerformer;
	}
	public void setActionPerformer(String actionPerformer) {
		this.actionPerformer = actionPerformer;
	}
	public String getActionPerformerClass() {
		return actionPerformerClass;
	}
	public void setActionPerformerClass(String actionPerformerClass) {
		this.actionPerformerClass = actionPerformerClass;
	}
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	
	
}
