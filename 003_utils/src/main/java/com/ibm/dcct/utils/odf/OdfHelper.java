package com.ibm.dcct.utils.odf;

import java.util.ArrayList;

public class OdfHelper {
	
	private static ArrayList<String> openDocTypes = new ArrayList<String>();
	
	static {
		openDocTypes.add("application/vnd.oasis.opendocument.text");
		openDocTypes.add("application/vnd.oasis.opendocument.presentation");
		openDocTypes.add("application/vnd.oasis.opendocument.spreadsheet");
	}
	
	public static boolean isOdf(String mimeType){
		return openDocTypes.contains(mimeType);
	}

}
