package com.ibm.dcct.commons.actions;

import com.ibm.dcct.commons.log.IncidentAction;

/**
 * Holds the outcome of a verification together with the action it applies to. Both fields can be
 * replaced after construction, and neither the constructor nor the setters reject null.
 */
public class ValidationResult {

	private ValidationFlag validationFlag;
	private IncidentAction incidentAction;
	
	/**
	 *
	 * SUFFICIENT_ACTION_TAKEN - action was taken and also changes were detected as expected
	 * NO_ACTION_TAKEN - nothing was done by the user 
	 * INSUFFICIENT_ACTION_TAKEN - want was done was insuffcient and expected data change was not completed
	 * COULD_NOT_BE_VERIFIED - resource could not be found after marked by user
	 * RECLASSIFY -  after action was taken, need to re-classify the resource in order to treat the discovery event by all other conectors
	 * 
	 * BUT if not discovered, then take this as the action was succesful
	 */
	public enum ValidationFlag {SUFFICIENT_ACTION_TAKEN, NO_ACTION_TAKEN, INSUFFICIENT_ACTION_TAKEN, COULD_NOT_BE_VERIFIED, RECLASSIFY};
	
	/**
	 * REMOVED - When resource was deleted
	 * RESTRICTED - When specific group/user allowed to access the resource, and others were removed
	 * UPDATED - When resource was updated
	 */
	public enum DiscoveredActionTaken {REMOVED, RESTRICTED, UPDATED, DID_NOTHING};
	
	
	/**Create validation result for performing method call validation mehtod
	 * @param validationFlag
	 * @param action
	 */
	public ValidationResult (ValidationFlag validationFlag, IncidentAction action){
		this.validationFlag = validationFlag;
		this.incidentAction = action;
	}
	
	public void setValidationFlag(ValidationFlag validationFlag) {
		this.validationFlag = validationFlag;
	}
	
	public ValidationFlag getValidationFlag() {
		return validationFlag;
	}
	
	public void setIncidentAction(IncidentAction incidentAction) {
		this.incidentAction = incidentAction;
	}
	
	public IncidentAction getIncidentAction() {
		return incidentAction;
	}
}
