/*
 * ActionPerformer that performs nothing: run returns at once, haveToWait always answers true, the
 * setters discard their arguments and getErrorCode returns a fixed code.
 */
package com.ibm.dcct.commons.actions.impl;

import com.ibm.dcct.commons.actions.ActionPerformer;
import com.ibm.dcct.commons.exception.ScanActionPerformerException;
import com.ibm.dcct.commons.log.ClassifierLogger;
import com.ibm.dcct.commons.log.Incident;
import com.ibm.dcct.commons.log.RepoActionGroupMap;

/**Match the not performed (still waiting for user's action) with the general actionsMap
 *
 */
public class UserPerformer implements ActionPerformer
{
	@Override
	public boolean haveToWait()
	{
		// Always true, so under the ActionPerformer contract the action is reported as not yet
		// committed.
		return true;
	}

	@Override
	public void run()  throws ScanActionPerformerException
	{
		return;
	}

	
	/**
	 * Ignored; the class holds no fields.
	 */
	@Override
	public void setClassifierLogger(ClassifierLogger classifierLogger)
	{
	}
	
	@Override
	public void setIncident(Incident incident)
	{
	}


	@Override
	public void setActionGroupMap(RepoActionGroupMap actionGroupMap)
	{
	}

	@Override
	public String getErrorCode() {
		return "UserPerformer";
	}
}
