/*
 * Copies every entry of a supplied map into the JVM-wide system properties, logging each
 * assignment, key and value, through a log4j logger that a setter can replace.
 */
package com.ibm.dcct.commons.config;

import java.util.Map;

import org.apache.log4j.Logger;

public class SystemPropertiesInitializer {

	private Logger logger = Logger.getLogger(getClass());
	
	/**
	 * 
	 * @param properties maps the property key to set to the property value
	 */
	public void setProperties(Map<String, String> properties){
		for (String property : properties.keySet()) {
			// Replaces any existing value for the same key.
			System.getProperties().setProperty(property, properties.get(property));
			getLogger().info(new StringBuilder("System Property ").append(property).append(" has been set with the value ").append(properties.get(property)).toString());
		}
	}
	
	public void setLogger(Logger logger) {
		this.logger = logger;
	}
	
	public Logger getLogger() {
		return logger;
	}
}
