package com.ibm.dcct.utils.filters;

import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Opera con las formats soportadas Mime Type.
 */
public class FileFormat {
	
	/**
	 * Loaded on first use and cached for the life of the class. The keys are MIME types.
	 */
	private static Properties formats;
	private static Logger logger = Logger.getLogger(FileFormat.class);
	
	/**
	 * El formato dicho del Mime Type es permitido o no?
	 */
	public static boolean allowed(String mimeType) {
		return getFormatProperties().containsKey(mimeType);
	}
	
	/**
	 * Este metodo devuelve el valor relacionado con el formato
	 * 
	 * @param formatKey El Mime Type
	 * @return Su formato relacionado 
	 */
	public static String get(String formatKey) {
		return getFormatProperties().getProperty(formatKey);
	}
	
	/**
	 * @return Las Mime Type formats
	 */
	private static Properties getFormatProperties() {
		if (formats==null) {
			formats = new Properties();
			
			try {
				formats.load(FileFormat.class.getResourceAsStream("/formats.properties"));
			} catch (IOException e) {
				// An IOException is only logged. The properties are kept as loaded so far and are
				// not read again.
				logger.error(e.getMessage());
			}
		}
		return formats;
	}

	
	/**
	 *  Test
	 */
	public static void main(String[] args) {
		 System.out.println(FileFormat.allowed("application/vnd.oasis.opendocument.presentation"));
		 System.out.println(FileFormat.allowed("daleee"));
	}
}
