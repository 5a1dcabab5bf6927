package com.ibm.dcct.commons.actions;

import com.ibm.dcct.commons.exception.ScanActionPerformerException;
import com.ibm.dcct.commons.log.Incident;
import com.ibm.dcct.commons.log.IncidentAction;

/**
 * Checks an action after it has been taken. Each implementation handles one VerifierType, and
 * getType reports which one.
 */
public interface ActionVerifier {

	/**
	 * NA is one of the declared verifier types, and nothing shown here gives it special handling.
	 */
	public enum VerifierType {INCORRECT, UPDATED, DELETED, NA, MAKE_PRIVATE};
	
	/**Observe the performed action for correctness and validity
	 * @param incident
	 * @throws ScanActionPerformerException 
	 */
	public ValidationResult verifyActionTaken(Incident incident, IncidentAction perfomedAction) throws ScanActionPerformerException;
	
	/**
	 * @return Each verifier belongs to specific type, returns this type
	 */
	public VerifierType getType();
}
