package com.ibm.dcct.extractors.odf;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * This class will be used to store meta data in OpenDocument files
 * e.g. Creation Date, Author, etc.
 *
 *
 */
class ODFMetadata {

    /**
     * Both maps are created once and handed out by reference, so callers fill them through the
     * getters rather than by replacing them.
     */
    private Map<String, String> meta = new HashMap<String, String>();
    private Map<String, String> userDefined = new HashMap<String, String>();

    public Map<String, String> getMeta() {
		return meta;
	}


	public Map<String, String> getUserDefined() {
		return userDefined;
	}

}
