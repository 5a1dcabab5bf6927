/*
 * Builds identifiers from the subclass's getPrefix value, a hyphen and then a random UUID string,
 * so each generate call returns a new value.
 */
package com.ibm.dcct.utils.uuid.factories;

import java.util.UUID;

public abstract class AbstractUUIDFactory implements UUIDFactory{

	@Override
	public String generate() {
		return getPrefix()+"-"+UUID.randomUUID().toString();
	}
	
	/**
	 * 
	 * @return UUID prefix.
	 */
	public abstract String getPrefix();
}
