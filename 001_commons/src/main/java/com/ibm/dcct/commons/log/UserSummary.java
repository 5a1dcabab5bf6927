/*
 * Holds violation counts for one user. The fields start as an empty user and zero counts, so the
 * getters return non-null values unless a setter is given null.
 */
package com.ibm.dcct.commons.log;

public class UserSummary {
	private String user = "";
	private Integer violationsCount = 0 ;
	private Integer allViolationsCount = 0;
	
	public Integer getAllViolationsCount() {
		return allViolationsCount;
	}
	public void setAllViolationsCount(Integer allViolationsCount) {
		this.allViolationsCount = allViolationsCount;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public Integer getViolationsCount() {
		return violationsCount;
	}
	public void setViolationsCount(Integer violationsCount) {
		this.violationsCount = violationsCount;
	}
	
}
