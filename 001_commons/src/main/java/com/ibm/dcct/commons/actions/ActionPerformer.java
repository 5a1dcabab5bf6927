package com.ibm.dcct.commons.actions;

import com.ibm.dcct.commons.exception.ScanActionPerformerException;
import com.ibm.dcct.commons.log.ClassifierLogger;
import com.ibm.dcct.commons.log.Incident;
import com.ibm.dcct.commons.log.RepoActionGroupMap;

/**Taking Actions by verifying whether it is decided as the correct action action
 * 
 *
 */
public interface ActionPerformer 
{
	/**Starting to process the action
	 * @throws ScanActionPerformerException 
	 */
	public void run() throws ScanActionPerformerException;
	
	/**When the action is already send by to some external process (by message queue) but still was not committed yet by the action performer,
	 * then this method should return true, this is important because of the messaging reason.
	 * Also, this method is important for defining transactional behaviors that may be called by some performer.
	 * @return True - If the action was sent by to other machines to be performed, False - If not
	 */
	public boolean haveToWait();
	
	/**Provide with the incident to send the notification about the action
	 * 
	 */
	public void setIncident(Incident incident);
	
	/**Set the action logging info 
	 * @param actionGroupMap
	 */
	public void setActionGroupMap(RepoActionGroupMap actionGroupMap);
	
	/**Set the logger
	 */
	public void setClassifierLogger(ClassifierLogger classifierLogger);
	
	/**
	 * Returns a short code that identifies this performer. UserPerformer returns its own class
	 * name here.
	 */
	public String getErrorCode();
}
