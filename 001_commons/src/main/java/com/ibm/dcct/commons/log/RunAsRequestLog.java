/*
 * Records one request to act as another user: who asked, which user id to run as, the request
 * type, when it was made and the log entry's id. It is Serializable so an instance can be written
 * out and read back.
 */
package com.ibm.dcct.commons.log;

import java.io.Serializable;
import java.util.Date;

public class RunAsRequestLog  implements Serializable {

	/**
	 * A fixed version id keeps serialized forms readable after compatible field changes; change it
	 * only when old stored forms must be rejected.
	 */
	private static final long serialVersionUID = -3847686016606252629L;
	private String runAsRequestorId;
	private String userIdToRunAs;
	private String requestType;
	private Date requestTimestamp;
	private String runAsRequestLogId;
	public String getRunAsRequestLogId() {
		return runAsRequestLogId;
	}
	public void setRunAsRequestLogId(String runAsRequestLogId) {
		this.runAsRequestLogId = runAsRequestLogId;
	}
	public String getRunAsRequestorId() {
		return runAsRequestorId;
	}
	public void setRunAsRequestorId(String runAsRequestorId) {
		this.runAsRequestorId = runAsRequestorId;
	}
	public String getUserIdToRunAs() {
		return userIdToRunAs;
	}
	public void setUserIdToRunAs(String userIdToRunAs) {
		this.userIdToRunAs = userIdToRunAs;
	}
	public String getRequestType() {
		return requestType;
	}
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	public Date getRequestTimestamp() {
		return requestTimestamp;
	}
	public void setRequestTimestamp(Date requestTimestamp) {
		this.requestTimestamp = requestTimestamp;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	@Override
	public String toString() {
		// Builds four label:value lines, each ending in a newline, so a request type of X gives
		// request_type:X; the log id is left out, a null field prints as null, and the timestamp
		// uses Date.toString().
		StringBuffer sb = new StringBuffer();
		sb.append("runAs_Requestor_Id").append(':').append(runAsRequestorId)
				.append('\n');
		sb.append("user_id_to_runas").append(':').append(userIdToRunAs)
				.append('\n');
		sb.append("request_type").append(':').append(requestType).append('\n');
		sb.append("request_timestamp").append(':').append(requestTimestamp)
				.append('\n');
		return sb.toString();
	}
	
}
