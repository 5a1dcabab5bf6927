package com.ibm.dcct.commons.config;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**Global settings class that reads all the settings from the dcct.properties file
 *
 */
public class Settings
{
	/**
	 * This instance logger is created inside the constructor chain that the static fields below
	 * trigger, so it is available when loading fails.
	 */
	private Logger logger = Logger.getLogger(Settings.class);
	private Properties props;
	/**
	 * The single lazily created instance. getProperty creates it without synchronization.
	 */
	private static Settings settings;
	
	/**
	 * These static initializers run in declaration order and call getProperty, which builds the
	 * singleton. The settings field is declared above without an initializer, so it is not reset
	 * to null after the instance has been built. A key that is absent from the file, or a file
	 * that failed to load, leaves the constant null.
	 */
	public static String ACTIVEMQ_URL = getProperty("ACTIVEMQ_URL"); 
	public static String NOTIFICATION_QUEUE_NAME = getProperty("NOTIFICATION_QUEUE_NAME");
	public static String INC_BUILDER_QUEUE_NAME = getProperty("INC_BUILDER_QUEUE_NAME");
	public static String NOTIFICATIONS_RELEASE_QUEUE_NAME = getProperty("NOTIFICATIONS_RELEASE_QUEUE_NAME");
	public static String RECLASSIFY_QUEUE_NAME = getProperty("RECLASSIFY_QUEUE_NAME");
	public static String DICTIONARY_PATH = getProperty("DICTIONARY_PATH");
	public static String DCCT_APP_URL = getProperty("DCCT_APP_URL");
	public static String DCCT_USER_AGEN = getProperty("DCCT_USER_AGEN");
	public static String LC_REPOSITORY_URL = getProperty("LC_REPOSITORY_URL");
	public static String WEB_REQUEST_QUEUE_NAME = getProperty("WEB_REQUEST_QUEUE_NAME");
	public static String TEMP_FILE_REMOVER_QUEUE_NAME = getProperty("TEMP_FILE_REMOVER_QUEUE_NAME");
	public static String REPORT_BUILDER_QUEUE_NAME = getProperty("REPORT_BUILDER_QUEUE_NAME");
	public static String REPORTS = getProperty("REPORTS");
	public static String REPORT_FILES = getProperty("REPORT_FILES");
	public static String SMTP_HOST_NAME = getProperty("SMTP_HOST_NAME");
	public static String ENCRYPTION_KEY = getProperty("ENCRYPTION_KEY");
	
	//The name that would be used to get the JNDI variable 
	public static final String SETTINGS_PATH_JNDI = "cell/persistent/dcct/settings/path";
	
	//The folder to load the properties file from when no path is specified with the JNDI name
	public static final String DCCT_DEFAULT_SETTINGS_PATH = "/opt/IBM/WebSphere/dcct";
	
	/**
	 * Loads dcct.properties from the folder named in JNDI, or from the default folder when the
	 * lookup returns null or throws NamingException. Any other failure, such as a missing file, is
	 * logged as fatal and leaves props empty, so every lookup then returns null.
	 */
	protected Settings()
	{
        try
        {	
        	props = new Properties();
        	String folderPath = null;
        	FileInputStream in = null;
            try 
			{
        		// Try to get from WebSphere. In cases where this class is running in java client, the exception is caught and the properties folder path is loaded 
        		// from the DEFAULT_SETTINGS_PATH
				folderPath = getDCCTSettingsPathFromContainer();
				
				if (folderPath != null)
				{
					props.load(in = new FileInputStream(new File(folderPath, "dcct.properties")));
				}
				else
				{
					props.load(in = new FileInputStream(new File(DCCT_DEFAULT_SETTINGS_PATH, "dcct.properties")));
				}
			} 
			catch (NamingException e) 
			{
				// If there is an error in getting the dcct properties directory path from WebSphere, then try to load the default properties file 
				props.load(in = new FileInputStream(new File(DCCT_DEFAULT_SETTINGS_PATH, "dcct.properties")));
			}
			finally
			{
				if (in != null)
					in.close();
			}
        }
        catch (Exception e) 
        {
            logger.fatal(e.getMessage(), e);
        }
	}
	
	/**
	 * Looks the settings folder up in JNDI.
	 */
	protected static String getDCCTSettingsPathFromContainer() throws NamingException
	{
		InitialContext context = new InitialContext();

		return (String) context.lookup(SETTINGS_PATH_JNDI);
	}
	
	/**
	 * Creates the instance on first use. Loading the class already does this through the static
	 * fields above.
	 */
	public static String getProperty(String property)
	{
		if (settings == null)
		{
			settings = new Settings();
		}
		return settings.props.getProperty(property);
	}
	
    public static void main(String[] args)
    {
    	System.out.println(ACTIVEMQ_URL);
    	
    }
}
