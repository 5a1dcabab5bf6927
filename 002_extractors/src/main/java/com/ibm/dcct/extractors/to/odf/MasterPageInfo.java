/*
 * Pairs a string-keyed map of AutomaticStyles with an ordered list of Page objects. Both are
 * exposed as live collections for callers to fill in place. toString() dumps the styles with their
 * keys, then each page in list order.
 */
package com.ibm.dcct.extractors.to.odf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterPageInfo {
	Map<String, AutomaticStyles> automaticStyles = new HashMap<String, AutomaticStyles>();	
			
	/**
	 * Insertion order is kept, so pages print in the order they were added.
	 */
	private List<Page> masterPageList = new ArrayList<Page>();


	/**
	 * @return the masterPageList
	 */
	public List<Page> getMasterPageList() {
		return masterPageList;
	}


	public Map<String, AutomaticStyles> getAutomaticStyles() {
		return automaticStyles;
	}


	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("********Automatic Styles*******").append("\n");		
	
		for (Map.Entry<String, AutomaticStyles> entry : automaticStyles.entrySet()) {
				sb.append("--->"+entry.getKey()+"<-----").append("\n").append(entry.getValue().toString());		
		}
		
		sb.append("********Page Info*******").append("\n");		
		
		for (Page mp: masterPageList) {
			sb.append(mp.toString());
		}		
		
		return sb.toString();
	}
	
	
}
