package com.ibm.dcct.utils.tools.monitor;

import com.ibm.dcct.commons.log.ClassifierLog;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 
 * class to monitor classification status
 */
public class DCCTMonitor {
	
	/**
	 * log for the class
	 */
	private final Logger logger = Logger.getLogger(DCCTMonitor.class);
	
	/**
	 * singleton instance
	 */
	private static DCCTMonitor monitor;
	
	/**
	 * most recent classification status logs
	 */
	private static ArrayList<ClassifierLog> classificationLog =  null;
	
	/**
	 * number of recent classification status logs kept
	 */
	public static final int MONITOR_ERROR_LIMIT = 3;

	/**
	 * default constructor of the class
	 */
	private DCCTMonitor()
	{
		// The list is static but assigned here, so it exists only once getInstance has built the
		// instance; static readers before that would see null.
		classificationLog = new ArrayList<ClassifierLog>();
		logger.debug("Creating an instance of DCCTMonitor");
	}
	
	/**
	 * 
	 * @return instance of the DCCTMonitor
	 */
	public static DCCTMonitor getInstance()
	{
		// Double-checked locking: the outer check skips the lock once built, the inner check stops
		// two threads that both saw null from each building an instance.
		if ( monitor == null )
		{
			synchronized (DCCTMonitor.class) {
				if ( monitor == null )
					monitor = new DCCTMonitor();
			}
		}
		return monitor;
	}
	
	/**
	 * method to maintain the list of classification status logs having max size as given by MONITOR_ERROR_LIMIT
	 * @param status
	 */
	public void addClassificationStatus ( ClassifierLog status )
	{
		// Evicts the oldest entry first so the list never holds more than MONITOR_ERROR_LIMIT
		// entries; with limit 3, adding a fourth status drops the first.
		if (classificationLog.size() >= MONITOR_ERROR_LIMIT )
			classificationLog.remove(0);
		
		classificationLog.add ( status );
	}
	
	/**
	 * 
	 * @return false only if all of the last MONITOR_ERROR_LIMIT classifications ended in error
	 */
	public boolean isDCCTRunnningOkay ()
	{
		// Fewer than MONITOR_ERROR_LIMIT entries counts as running okay, so an empty or partly
		// filled history never reports failure.
		if ( !classificationLog.isEmpty() && classificationLog.size() >= MONITOR_ERROR_LIMIT ){
			// One non-error entry among the kept ones is enough to report okay; the match on
			// "ERROR" ignores case.
			for ( ClassifierLog statusLog : classificationLog )
				if ( !statusLog.getClassification().equalsIgnoreCase("ERROR") )
					return true;
			
			// Reached only when every kept entry, all MONITOR_ERROR_LIMIT of them, is an error.
			return false;
		}
		
		return true;
	}


}
