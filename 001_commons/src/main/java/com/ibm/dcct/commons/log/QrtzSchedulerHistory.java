package com.ibm.dcct.commons.log;

/**
 * One entry of the scheduler's history (QRTZ_SCHEDULER_HISTORY): what happened to a schedule. The
 * database stamps the entry with its current time.
 */
public class QrtzSchedulerHistory {

	private String scheduleId;
	private String message;

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
