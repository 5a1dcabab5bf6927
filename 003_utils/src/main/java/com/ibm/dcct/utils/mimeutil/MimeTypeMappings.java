/*
 * Lazily builds one shared instance that loads two property tables from the classpath, then
 * answers lookups in either table by lowercased key. Lookups that find nothing return null, and
 * getFirstExistingMimeType picks the first list entry that is a key in the default table.
 */
package com.ibm.dcct.utils.mimeutil;

import java.util.List;
import java.util.Properties;

public class MimeTypeMappings {
	private final String MIME_TYPE_PROPS_FILE_NAME = "/properties/mime-type-mappings.properties";
	private final String TRUE_MIME_TYPE_PROPS_FILE_NAME = "/properties/true-mime-type-mappings.properties";
	
	private static MimeTypeMappings _instance = null;
	private Properties mimeTypeProps = null;
	private Properties trueMimeTypeProps = null;

	private MimeTypeMappings() {
		mimeTypeProps = new Properties();
		trueMimeTypeProps = new Properties();
		
		try {
			// A failure here is only printed; if the first load throws, the second table is never
			// loaded, and the empty tables make later lookups return null.
			mimeTypeProps.load(getClass().getResourceAsStream(MIME_TYPE_PROPS_FILE_NAME));
			trueMimeTypeProps.load(getClass().getResourceAsStream(TRUE_MIME_TYPE_PROPS_FILE_NAME));
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized MimeTypeMappings getInstance(){
		if (_instance == null)
			_instance = new MimeTypeMappings();
		return _instance;
	}
	
	public String getMimeTypeValue(String mimeType){
		return getMimeTypeValue(mimeType, false);
	}
	
	public String getMimeTypeValue(String mimeType, boolean useTrueMimeTypeMapping){
		if (mimeType == null)
			return null;
		
		if (useTrueMimeTypeMapping){
			// The key is lowercased, so "DOC" looks up "doc"; keys in the property files must be
			// lowercase to match.
			return trueMimeTypeProps.getProperty(mimeType.toLowerCase());
		}
		else{
			return mimeTypeProps.getProperty(mimeType.toLowerCase());
		}
	}
	
	public boolean mimeTypeExits(String mimeType){
		return (getMimeTypeValue(mimeType) != null);
	}
	
	public String getFirstExistingMimeType(List<String> mimeTypeList){
		if (mimeTypeList != null && !mimeTypeList.isEmpty()){
			// Checks entries in list order and returns the first match; a null list, an empty list
			// or no match gives null.
			for(int i = 0; i < mimeTypeList.size(); i++)
				if (this.mimeTypeExits(mimeTypeList.get(i)))
					return mimeTypeList.get(i);
				
			return null;

		}
		else
			return null;
	}

}
