/*
 * Shared extractor helpers reached through one lazily created instance. One method strips
 * characters that XML cannot hold. Three methods write a document's custom properties as flat XML
 * attributes, nested XML elements or indented text. Two methods render dates as
 * yyyy-MM-dd-HH.mm.ss. The three property writers share one guard chain: they return without
 * output when the summary, its custom properties or their id set is null or empty. No instance
 * fields are held, so the methods can be called in any order.
 */
package com.ibm.dcct.extractors.helpers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.poi.hpsf.CustomProperties;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.xml.utils.XMLChar;
import org.dom4j.Element;

public class CommonUtil {

	/** Sole Logger for this class. **/
	private static final Logger logger = Logger.getLogger(CommonUtil.class);

	/**
	 * Sole constructor. CommonUtil follows the Singleton pattern so it is
	 * never directly instantiated.
	 */
	private CommonUtil() {
	}

	/**
	 * Initialization On Demand Holder idiom. This CommonUtil instance is
	 * initialized only once.
	 */
	private static class SingletonHolder {
		/**
		 * The holder class is initialized only on the first getInstance call, and class
		 * initialization rules make that creation happen once even across threads.
		 */
		public static final CommonUtil INSTANCE = new CommonUtil();
	}

	/**
	 * Returns the sole instance of the CommonUtil.
	 * 
	 * @return
	 */
	public static CommonUtil getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public String hanledControlCharacters(String value) {
		if (value == null) {
			return "";
		}
		synchronized (value) {
			value = this.stripInvalidXmlCharacters(value);
			return value;

		}

	}

	/**
	 * Each char is tested on its own and kept or dropped; nothing is replaced or escaped.
	 */
	private String stripInvalidXmlCharacters(String input) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (XMLChar.isValid(c)) {
				sb.append(c);
			} 
		}

		return sb.toString();
	}	
	
	
	/**
	 * Adds one metadata-custom-property-attribute child per property id, with a name attribute
	 * and, when the value is non-null, a value attribute holding its toString.
	 */
	public void makeOutputFlatXml(Element element, DocumentSummaryInformation summInfo)
	{
		if(summInfo == null)
			return;

		CustomProperties customProps = summInfo.getCustomProperties();
		if (customProps == null)
			return;

        Set<String> customPropsIds = customProps.idSet();	
        if (customPropsIds == null || customPropsIds.isEmpty())
        	return;
        
    	Iterator<String> i = customPropsIds.iterator();
  	  	while (i.hasNext()) 
  	  	{
    	  String propertyId = i.next();
    	  Element custom = element.addElement("metadata-custom-property-attribute");
    	  custom.addAttribute("name", propertyId);
		  // A null value leaves the element with only its name attribute.
		  if (summInfo.getCustomProperties().get(propertyId) != null)
			  custom.addAttribute("value",summInfo.getCustomProperties().get(propertyId).toString());
    	 
    	}
  	  	return;
	}
	
	/**
	 * Adds an attribute element per property id, holding name and value child elements.
	 */
	public void makeOutputNextedXml(Element element, DocumentSummaryInformation summInfo)
	{
		if(summInfo == null)
			return;

		CustomProperties customProps = summInfo.getCustomProperties();
		if (customProps == null)
			return;

        Set<String> customPropsIds = customProps.idSet();	
        if (customPropsIds == null || customPropsIds.isEmpty())
        	return;
        
    	Iterator<String> i = customPropsIds.iterator();
  	  	while (i.hasNext()) 
  	  	{
    	  String propertyId = i.next();
    	  Element attribute = element.addElement("attribute");
    	  Element attrName = attribute.addElement("name");
    	  // The value element is created before the null check, so a null property still yields an
    	  // empty value element.
    	  Element attrContent = attribute.addElement("value");    	  
    	  attrName.addText(propertyId);
		  if (summInfo.getCustomProperties().get(propertyId) != null)
			  attrContent.addText(summInfo.getCustomProperties().get(propertyId).toString());
    	 
    	}
  	  	return;
	
	}
	
	/**
	 * Appends one tab-indented block per property to sb.
	 */
	public void makeOutputText(StringBuilder sb, DocumentSummaryInformation summInfo)
	{
		if(summInfo == null)
			return;

		CustomProperties customProps = summInfo.getCustomProperties();
		if (customProps == null)
			return;

        Set<String> customPropsIds = customProps.idSet();	
        if (customPropsIds == null || customPropsIds.isEmpty())
        	return;
        
    	Iterator<String> i = customPropsIds.iterator();
  	  	while (i.hasNext()) 
  	  	{
    	  String propertyId = i.next();
    	  // For id "Dept" with value "Sales" this appends
    	  // "\n\tbegin-custom-property-attribute\n\t\tname = Dept\n\t\tvalue =
    	  // Sales\n\tend-custom-property-attribute".
    	  sb.append("\n\t").append("begin-custom-property-attribute"); //$NON-NLS-1$
		  sb.append("\n\t\t").append("name").append(" = ");  //$NON-NLS-1$ //$NON-NLS-2$
		  sb.append(propertyId); 
		  sb.append("\n\t\t").append("value").append(" = ");  //$NON-NLS-1$ //$NON-NLS-2$
		  // A null value leaves the line as "value = " with nothing after it.
		  if (summInfo.getCustomProperties().get(propertyId) != null)
		   sb.append(summInfo.getCustomProperties().get(propertyId).toString());	 
		  sb.append("\n\t").append("end-custom-property-attribute"); //$NON-NLS-1$
    	 }
  	  	return;
	}
	
	/**
	 * Converts text in the layout of Date.toString into yyyy-MM-dd-HH.mm.ss. If parsing fails, it
	 * prints the stack trace and returns the input unchanged.
	 */
	public String parseDate(String valueDate)
	{
        String resultDate = "";
		// Locale.ENGLISH lets English day and month names parse under any default locale; kk reads
		// hours 1 to 24.
		DateFormat formatter = new SimpleDateFormat("EEE MMM dd kk:mm:ss z yyyy", Locale.ENGLISH); //$NON-NLS-1$
        Date date = null;
        	try
        	{
				date = formatter.parse(valueDate);
        		// HH writes hours 0 to 23, so a parsed hour of 24 comes out as 00. The output is
        		// in the JVM default time zone, not the zone named in the input.
        		DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");//$NON-NLS-1$
        		resultDate = df.format(date);
        	} catch (ParseException e) {
        		e.printStackTrace();
        		return valueDate;
        	}        
        	return resultDate;
	}
	
	/**
	 * Same output pattern for a Date object, using a new formatter on every call.
	 */
	public String parseDate(Date valueDate)
	{
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");//$NON-NLS-1$
		return df.format(valueDate);
	}
	
	

}
