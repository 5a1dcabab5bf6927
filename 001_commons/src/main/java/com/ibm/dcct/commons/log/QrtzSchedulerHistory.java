package com.ibm.dcct.commons.log;

/**
 * One entry of the scheduler's history (QRTZ_SCHEDULER_HISTORY).
 */
public class QrtzSchedulerHistory {
}
