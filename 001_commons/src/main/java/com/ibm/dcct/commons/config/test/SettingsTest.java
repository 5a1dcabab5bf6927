package com.ibm.dcct.commons.config.test;

import com.ibm.dcct.commons.config.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Extends Settings only to reuse the JNDI lookup. It keeps its own properties from
 * dcct.test.properties and its own singleton. Settings' protected constructor still runs first, so
 * dcct.properties is loaded as well.
 */
public class SettingsTest extends Settings
{
	private Logger logger = Logger.getLogger(SettingsTest.class);
	private Properties propsTest;
	
	private static SettingsTest settings;
	
	private SettingsTest()
	{
        try
        {
        	propsTest = new Properties();
        	String folderPath = null;
            try 
			{
        		// Try to get from WebSphere. In cases where this class is running in java client, the exception is caught and the
        		// test properties are loaded from the classpath
				folderPath = getDCCTSettingsPathFromContainer();
				// A null JNDI value is not handled specially here. File treats a null parent as no
				// parent, so the file is resolved against the working directory.
				propsTest.load(new FileInputStream(new File(folderPath, "dcct.test.properties")));
			} 
			catch (NamingException e) 
			{
				// When the lookup fails, the file comes from the classpath. If the resource is
				// absent the stream is null, load throws, and the failure is only logged as a
				// warning.
				InputStream propsFile = Settings.class.getClassLoader().getResourceAsStream("properties/dcct.test.properties");
				propsTest.load(propsFile);
			}
        }
        catch (Exception e) 
        {
            logger.warn(e.getMessage(), e);
        }
	}
	
	/**
	 * This is a static method that hides Settings.getProperty. The class a caller names decides
	 * which properties file is read.
	 */
	public static String getProperty(String property)
	{
		if (settings == null)
		{
			settings = new SettingsTest();
		}
		return settings.propsTest.getProperty(property);
	}
}
