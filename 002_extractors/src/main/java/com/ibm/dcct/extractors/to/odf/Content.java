/*
 * Collects parsed content: automatic styles and presentation data, each keyed by string, and an
 * ordered list of page contents. The getters return the live collections, so callers fill them in
 * place rather than through setters.
 */
package com.ibm.dcct.extractors.to.odf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Content {
	/**
	 * Package-private, so other classes in this package may also reach this map directly, without
	 * the getter.
	 */
	Map<String, AutomaticStyles> automaticStyles = new HashMap<String, AutomaticStyles>();
	Map<String, PresentationData> presentationData = new HashMap<String, PresentationData>();
	
	private List<PageContent> pageList = new ArrayList<PageContent>();



	/**
	 * @return the pageList
	 */
	public List<PageContent> getPageList() {
		return pageList;
	}


	public Map<String, AutomaticStyles> getAutomaticStyles() {
		return automaticStyles;
	}


	public Map<String, PresentationData> getPresentationData() {
		return presentationData;
	}


	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("********Automatic Styles*******").append("\n");		
	
		// Automatic styles print under their key as a heading; the presentation data loop below
		// prints values only, without keys.
		for (Map.Entry<String, AutomaticStyles> entry : automaticStyles.entrySet()) {
				sb.append("--->"+entry.getKey()+"<-----").append("\n").append(entry.getValue().toString());		
		}
		
		sb.append("********Presentation Data*******").append("\n");		
	
		for (Map.Entry<String, PresentationData> entry : presentationData.entrySet()) {
				sb.append(entry.getValue().toString());		
		}
		
		sb.append("********Page Content*******").append("\n");		
		
		for (PageContent mp: pageList) {
			sb.append(mp.toString());
		}		
		
		return sb.toString();
	}
	
	
}
