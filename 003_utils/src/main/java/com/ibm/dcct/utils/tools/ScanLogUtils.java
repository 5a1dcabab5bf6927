/*
 * Creates and persists scan log records and per-process detail records through a ClassifierLogger,
 * and decides from a log's details whether a process still has to run. Detail writers build a
 * record stamped with a fresh id and the current time, copying the batch and scan ids from the
 * parent log. A ClassificationException from any insert or update is logged and not rethrown.
 */
package com.ibm.dcct.utils.tools;

import com.ibm.dcct.commons.exception.ClassificationException;
import com.ibm.dcct.commons.log.ClassifierLogger;
import com.ibm.dcct.commons.log.ScanLog;
import com.ibm.dcct.commons.log.ScanLog.STATUS;
import com.ibm.dcct.commons.log.ScanLogDetail;
import com.ibm.dcct.commons.log.ScanLogDetail.PROCESS_NAME;
import com.ibm.dcct.commons.log.ScanLogDetail.PROCESS_STATUS;
import com.ibm.dcct.utils.uuid.factories.ScanLogDetailIDUUIDFactory;
import com.ibm.dcct.utils.uuid.factories.ScanLogUUIDFactory;

import java.util.Date;

import org.apache.log4j.Logger;

public class ScanLogUtils {
	
	private static Logger logger = Logger.getLogger(ScanLogUtils.class);

	/**
	 * The three save-detail methods differ only in the status they pass to getScanLogDetail:
	 * CLOSED, STARTED or TIMEOUT.
	 */
	public static void saveScanLogDetailClosed(ClassifierLogger classifierLogger, ScanLog log, PROCESS_NAME processName ) {
		try {
			ScanLogDetail detail = getScanLogDetail(log, processName, ScanLogDetail.PROCESS_STATUS.CLOSED);
			classifierLogger.insertScanLogDetail(detail);			
		} catch (ClassificationException e) {
			logger.error("Error updating CronSchedule", e);
		}
	}
	
	public static void saveScanLogDetailStarted(ClassifierLogger classifierLogger, ScanLog log, PROCESS_NAME processName ) {
		try {
			ScanLogDetail detail = getScanLogDetail(log, processName, ScanLogDetail.PROCESS_STATUS.STARTED);
			classifierLogger.insertScanLogDetail(detail);			
		} catch (ClassificationException e) {
			logger.error("Error updating CronSchedule", e);
		}
	}
	
	public static void saveScanLogDetailTimeout(ClassifierLogger classifierLogger, ScanLog log, PROCESS_NAME processName ) {
		try {
			ScanLogDetail detail = getScanLogDetail(log, processName, ScanLogDetail.PROCESS_STATUS.TIMEOUT);
			classifierLogger.insertScanLogDetail(detail);			
		} catch (ClassificationException e) {
			logger.error("Error updating CronSchedule", e);
		}
	}
		
	private static ScanLogDetail getScanLogDetail(ScanLog log, PROCESS_NAME processName, PROCESS_STATUS processStatus){
		ScanLogDetail detail = new ScanLogDetail();

		detail.setScanLogDetailId(new ScanLogDetailIDUUIDFactory().generate());
		detail.setBatchId(log.getBatchId());
		detail.setProcessName(processName.toString());
		detail.setProcessStatus(processStatus);
		detail.setReportedTs(new Date());
		detail.setScanId(log.getScanId());
		
		return detail;
	}
	
	public static boolean resumeProcessor(ScanLog log, PROCESS_NAME processName){
		boolean resume = false;
		boolean started = false, closed = false;
		// A null detail list counts as never started, so the processor resumes.
		if(log.getScanDetails() != null) {
			for(ScanLogDetail detail : log.getScanDetails()){
				if(processName.toString().equalsIgnoreCase(detail.getProcessName())) {
					if(PROCESS_STATUS.STARTED.toString().equals(detail.getProcessStatus())){
						started = true;
					}
					if(PROCESS_STATUS.CLOSED.toString().equals(detail.getProcessStatus())){ 
						closed = true;
					}
				}
			}
		}
		// Process names match case-insensitively, while statuses are compared exactly. The
		// condition reduces to "no CLOSED detail seen": STARTED only, or no details at all, gives
		// true, while any CLOSED detail, with or without STARTED, gives false.
		if(!started && !closed || started && !closed ){
			resume = true;
		}
		return resume;
	}
	
	public static ScanLog getNewScanLog(String batchId, String repositoryId, 
			String webRequestId, ScanLog.SCAN_REQUEST_SOURCE requestSource, ScanLog.STATUS status) {
		ScanLog scanLog = new ScanLog();
		// A new log starts at zero files with its from-date set to now; the web request id is
		// stored as the schedule id.
		scanLog.setScanId(new ScanLogUUIDFactory().generate());
		scanLog.setScanStatus(status.toString());
		scanLog.setRepScanFromDate(new Date());
		scanLog.setNumFilesScanned(0);
		scanLog.setBatchId(batchId);
		scanLog.setScheduleId(webRequestId);
		scanLog.setRepositoryId(repositoryId);
		scanLog.setScanRequestSource(requestSource);

		return scanLog;
	} 
	
	public static void saveScanLog(ClassifierLogger classifierLogger, ScanLog scanLog, ScanLog.STATUS status, boolean newScanLog) {
		try {
			// A null status keeps the log's current status; newScanLog chooses insert over update.
			if(status != null) {
				scanLog.setScanStatus(status.toString());
			}
			if(newScanLog){
				classifierLogger.insertScanLog(scanLog);
			} else {
				classifierLogger.updateScanLog(scanLog);
			}
		} catch (ClassificationException e) {
			logger.error("Error updating CronSchedule", e);
		}
	}

	public static void saveCompletedScanLog(ClassifierLogger classifierLogger, ScanLog scanLog) {
		// The completion time is set before the save, so it goes out in the same update that marks
		// the log FINISHED.
		scanLog.setScanCompletionTs(new Date());
		saveScanLog(classifierLogger, scanLog, STATUS.FINISHED, false);
	}

	public static void saveRepScanCompleted(ClassifierLogger classifierLogger,ScanLog scanLog, int numOfFilesScanned) {
		// Records the file count and the end date, and passes null so the status stays unchanged.
		scanLog.setNumFilesScanned(numOfFilesScanned);
		scanLog.setRepScanToDate(new Date());
		saveScanLog(classifierLogger, scanLog,null, false);
	}
}
