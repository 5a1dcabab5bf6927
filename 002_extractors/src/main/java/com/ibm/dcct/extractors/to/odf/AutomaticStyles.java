/*
 * Holds four display flags, for header, footer, page number and date-time, plus a hasValue marker,
 * all false until set. The holder classes in this package keep instances in maps keyed by string,
 * one per key.
 */
package com.ibm.dcct.extractors.to.odf;

public class AutomaticStyles {
	/**
	 * hasValue changes only through its own setter, independently of the four display flags, and
	 * toString() leaves it out.
	 */
	private boolean hasValue = false;
	
	private boolean displayHeader = false;
	private boolean displayFooter = false;
	private boolean displayPageNumber = false;
	private boolean displayDateTime = false;
	
	
	
	
	public boolean isDisplayHeader() {
		return displayHeader;
	}
	
	public void setDisplayHeader(boolean displayHeader) {
		this.displayHeader = displayHeader;
	}
	
	public boolean isDisplayFooter() {
		return displayFooter;
	}
	
	public void setDisplayFooter(boolean displayFooter) {
		this.displayFooter = displayFooter;
	}
	
	public boolean isDisplayPageNumber() {
		return displayPageNumber;
	}
	
	public void setDisplayPageNumber(boolean displayPageNumber) {
		this.displayPageNumber = displayPageNumber;
	}
	
	public boolean isDisplayDateTime() {
		return displayDateTime;
	}
	
	public void setDisplayDateTime(boolean displayDateTime) {
		this.displayDateTime = displayDateTime;
	}
	
	public boolean isHasValue() {
		return hasValue;
	}
	public void setHasValue(boolean hasValue) {
		this.hasValue = hasValue;
	}
	@Override
	public String toString() {
		// Prints one name = value line per display flag, in a fixed order.
		StringBuffer sb = new StringBuffer();
		sb.append("displayHeader = " + displayHeader).append("\n");
		sb.append("displayFooter = " + displayFooter).append("\n");
		sb.append("displayPageNumber = " + displayPageNumber).append("\n");
		sb.append("displayDateTime = " + displayDateTime).append("\n");
		
		return sb.toString();
	}
	
}
