/*
 * Loads boolean switches from the classpath resource extractorsettings.properties once and exposes
 * them as raw lookups, a name list and a name-to-boolean map.
 */
package com.ibm.dcct.extractors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class Settings {

	/**
	 * Holder idiom: the instance is built on the first getInstance() call, and JVM class
	 * initialization makes that thread-safe.
	 */
	private static class SingletonHolder {
		public static final Settings INSTANCE = new Settings();
	}

	public static Settings getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private final Logger logger = Logger.getLogger(Settings.class);

	private Properties properties;

	private List<String> propertiesNames;

	private Map<String, Boolean> propertiesMap;

	private Settings() {
		// initialize properties into memory
		try {
			// Any exception during loading is logged and swallowed, so fields not yet assigned
			// stay null for the life of the singleton.
			properties = new Properties();
			properties.load(this.getClass().getResourceAsStream(
					"/extractorsettings.properties"));

			propertiesNames = new ArrayList<String>();

			Iterator<?> it = properties.keySet().iterator();

			while (it.hasNext()) {
				propertiesNames.add(it.next().toString());
			}

			propertiesMap = new HashMap<String, Boolean>();

			for (String propertyName : getPropertiesName()) {
				propertiesMap.put(propertyName, getProperty(propertyName));
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);

		}
	}

	public boolean getProperty(String property) {

		return isPropertySet(properties.getProperty(property));
	}

	public Map<String, Boolean> getPropertiesMap() {
		return propertiesMap;
	}

	/**
	 * Only 'yes' or 'true', ignoring case and surrounding spaces, count as set; for example ' YES
	 * ' gives true, while '1', 'on' or a missing key give false.
	 */
	private boolean isPropertySet(String valueInProperties) {

		if (valueInProperties == null) {
			return false;
		} else if (StringUtils.equalsIgnoreCase(valueInProperties.trim(), "yes")
				|| StringUtils.equalsIgnoreCase(valueInProperties.trim(),
						"true")) {

			return true;
		}
		return false;
	}

	public List<String> getPropertiesName() {
		return propertiesNames;
	}

}
