package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;

/**
 * A text found in a document, with the place (header, footer, body...) it was found.
 */
public class LocatedText {
	
	/**
	 * Both fields are set only by the constructor, and the class has no setters.
	 */
	private String text;
	private Location location;
	
	public LocatedText(String text, Location location) {
		this.text = text;
		this.location = location;
	}
	
	public String getText() {
		return text;
	}
	
	public Location getLocation() {
		return location;
	}
}
