package com.ibm.dcct.utils.uuid.factories;

/**
 * Each call is expected to return a new id; implementations here prepend a two-letter prefix.
 */
public interface UUIDFactory {

	/**
	 * Generate a new prefixed UUID.
	 */
	public String generate();
}
