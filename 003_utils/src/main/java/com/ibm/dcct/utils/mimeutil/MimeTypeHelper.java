package com.ibm.dcct.utils.mimeutil;

import com.ibm.dcct.commons.exception.DetectMimeTypeException;

import eu.medsea.mimeutil.MimeType;
import eu.medsea.mimeutil.MimeUtil2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.Parser;
import org.apache.tika.sax.BodyContentHandler;
import org.xml.sax.ContentHandler;

/**
 * This class allows to detect the MIME type of a file
 * 
 */
public class MimeTypeHelper {
	
	private static Logger logger = Logger.getLogger(MimeTypeHelper.class);
	
	/***
	 * Returns a list of mimetype strings corresponding to an specific file, the detection is determined
	 * by the magic mimetype detection algorithm
	 * 
	 * @param file
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static List<String> getMimeTypeByMagic(File file) throws DetectMimeTypeException{
		return getMimeTypeByMagic(file.getName(), file);
	}
	
	/***
	 * Returns a list of mimetype strings corresponding to an specific file/url, the detection is determined
	 * by the magic mimetype detection algorithm. 
	 * 
	 * @param fileName
	 * @param obj
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static List<String> getMimeTypeByMagic(String fileName, Object obj) throws DetectMimeTypeException{
		logger.info("Detecting mimetype by Magic Algorithm for file \"" + fileName + "\"");
		List<MimeType> mimeTypes = null;
		
		try{
			//Get the detector
			MimeUtil2 mimeUtil = new MimeUtil2();
			mimeUtil.registerMimeDetector("eu.medsea.mimeutil.detector.MagicMimeMimeDetector");
			
			// Dispatch is by runtime type: File, InputStream and URL are detected, and any other
			// object (including null) returns null rather than throwing.
			if (obj instanceof File)
				mimeTypes = new Vector<MimeType>(mimeUtil.getMimeTypes((File)obj)); 
			else if (obj instanceof InputStream){
				InputStream is = (InputStream)obj; 
				
				BufferedInputStream bis = null;
				
				// The stream is closed here even though the caller passed it in, so the caller
				// cannot read from it again after this returns.
				try{
					//Wrap the stream in a BufferedInputStream for the detector
					bis = new BufferedInputStream(is);
					mimeTypes = new Vector<MimeType>(mimeUtil.getMimeTypes(bis));
				}finally{
					try{
						if (bis != null)
							bis.close();
					}catch(Exception e){
						// A failure while closing is only logged, so a result already detected is
						// still returned.
						Logger.getLogger(MimeTypeHelper.class.getClass().getSimpleName()).log(Level.ERROR, "exception caught", e);
					}
				}
				 
			}
			else if (obj instanceof URL)
				mimeTypes = new Vector<MimeType>(mimeUtil.getMimeTypes((URL)obj));
			else
				return null;
			
			logger.debug("Mimetype magic detector for file \"" + fileName + "\" produced: " + mimeTypes);
			
			// This is skipped when detection throws, but the MimeUtil2 instance is local to this
			// call, so no detector registration outlives the call.
			mimeUtil.unregisterMimeDetector("eu.medsea.mimeutil.detector.MagicMimeMimeDetector");
			
			return convertMimeTypeObjectsToStringList(mimeTypes);
			
		}catch(Throwable t){
			throw new DetectMimeTypeException("Failed to detect mimetype for file \"" + fileName + "\"", t);
		}
	}
	
	/**
	 * Returns null for null input and an empty list for an empty one, keeping "nothing detected"
	 * apart from "no input"; order follows the detector's list.
	 */
	public static List<String> convertMimeTypeObjectsToStringList(List<MimeType> mimeTypes){
		List<String> mimeTypesStr = null;
		
		if (mimeTypes != null){
			mimeTypesStr = new ArrayList<String>();
			for (MimeType mimeType : mimeTypes)
				mimeTypesStr.add(mimeType.toString());
			return mimeTypesStr;
		}
		
		return mimeTypesStr;

	}

	/**
	 * Returns the mimetype corresponding to the file name using the extension, for instan if it receives the file name
	 * someFile.doc, it will return the string (application/msword). This method create the mimetype form the extension, but it does not check if the mimetype really exists
	 * 
	 * @param file
	 *            file name
	 * @return mimetype string, null if there is no extension in the parameter
	 * @throws DetectMimeTypeException
	 */
	public static String getMimeTypeByExtension(File file) throws DetectMimeTypeException {
		return getMimeTypeByExtension(file.getName());
	}
	
	/**
	 * Returns null when the name has no separator or ends in a dot ("file." gives ""), and also
	 * when the extension has no mapping.
	 */
	public static String getMimeTypeByExtension(String fileName, boolean useTrueMimeType) throws DetectMimeTypeException{
		logger.info("Detecting mimetype by extension for file \"" + fileName + "\"");
		
		try {
			String fileExtension = getExtension(fileName);
			// The empty check matters because getExtension returns "" for a trailing dot, and ""
			// would otherwise be looked up as a key.
			if (fileExtension != null && !fileExtension.isEmpty()) {
				return MimeTypeMappings.getInstance().getMimeTypeValue(fileExtension, useTrueMimeType);
			}
			return null;
		}catch(Throwable t){
			throw new DetectMimeTypeException("The file you are trying to extract data is not valid. File name:  \"" + fileName + "\"", t);
		}
	}
	
	/**
	 * Returns the mimetype corresponding using the extension, for instan if it receives the file name someFile.doc, it will return the string (application/msword)
	 * This method create the mimetype form the extension, but it does not check if the mimetype really exists
	 * 
	 * @param resourceName
	 * @return mimetype string
	 * @throws DetectMimeTypeException
	 */
	public static String getMimeTypeByExtension(String resourceName) throws DetectMimeTypeException{
		return getMimeTypeByExtension(resourceName, false);
	}
	
	/**
	 * Get the mime type by content
	 * 
	 * @param fileName
	 * @param is
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static List<String> getMimeTypeByContent(String fileName, InputStream is) throws DetectMimeTypeException{
		// The stream is not closed here; whoever opened it owns it.
		logger.info("Detecting mimetype by content using Apache Tika for file \"" + fileName + "\"");
		
		String mimetype = "";
		try {
			// Make the parser and parse the content
			ContentHandler contenthandler = new BodyContentHandler(-1);
	        Metadata metadata = new Metadata();
	        
	        // Pass the file name to the parser
	        metadata.set(Metadata.RESOURCE_NAME_KEY, fileName);

	        Parser parser = new AutoDetectParser();
	        ParseContext pc = new ParseContext();
	        // This parses the whole body, so cost grows with the input size; only the detected
	        // content type in the metadata is kept.
	        parser.parse(is, contenthandler, metadata, pc);
	        
	        mimetype = metadata.get(Metadata.CONTENT_TYPE);
	        
	        logger.debug("The selected mimetype from content detector for file \"" + fileName + "\" is: " + mimetype);
		}catch(Throwable t){
			throw new DetectMimeTypeException("Failed to detect mimetype for file \"" + fileName + "\"", t);
		}
 
		// Always a one-element list; the element is null when the parser set no content type, so
		// getFirstExistingMimeType can return null from here.
		return Arrays.asList(mimetype);
	}
	
	/**
	 * Retrieves the first found mime type, this method use the Tika Library, it is a kind of parser, this parser
	 * parses the document and detect the mimetype, Note: This method could be an expensive operation if it is used
	 * on big files.
	 *  
	 * @param file
	 * @return
	 * @throws DetectMimeTypeException 
	 */
	public static List<String> getMimeTypeByContent(File file) throws DetectMimeTypeException{
		
		InputStream is = null;
		
		try {
			
			is = new FileInputStream(file);
			
			return getMimeTypeByContent(file.getName(), is);
			
		}catch(FileNotFoundException e) {
			throw new DetectMimeTypeException(e.getMessage(), e);
		}finally {
			if (is != null) {
				IOUtils.closeQuietly(is);
			}
		}
	}
	
	/**
	 * Retrieves the first found mime type of the document behind the given URL, this method use the Tika Library
	 * to parse the document and detect the mimetype.
	 * 
	 * @param fileName
	 * @param url
	 * @return
	 * @throws DetectMimeTypeException 
	 */
	public static List<String> getMimeTypeByContent(String fileName, URL url) throws DetectMimeTypeException {
		
		InputStream is = null;
		
		try {
			is = url.openStream();
			
			return getMimeTypeByContent(fileName, is);
		}catch(IOException ioe){
			throw new DetectMimeTypeException(ioe.getMessage(), ioe);
		}finally{
			// If openStream threw, is is still null and close() raises a NullPointerException; it
			// is caught and logged, and the IOException above still propagates.
			try{
				is.close();
			}catch(Throwable t){
				Logger.getLogger(MimeTypeHelper.class).warn("exception caught", t);
			}
		}
	}
	
	/**
	 * Returns the extension of a given file name
	 * 
	 * @param filename
	 * @return
	 */
	 public static String getExtension(String filename) {
	      return getExtension(filename, ".");
	 }
	 
	 /**
	  * Returns the extension of a given file name
	  * 
	  * @param filename
	  * @param extSeparator
	  * @return the file extension, null if no file extension was found
	  */
	 public static String getExtension(String filename, String extSeparator) {
	    if ((filename != null) && (extSeparator != null)) {
	        int extSeparatorLoc = filename.lastIndexOf(extSeparator);

	        if (extSeparatorLoc > -1) {
	            return filename.substring(extSeparatorLoc + extSeparator.length());
	        }
	    }

	    return null;
	 }

	 public static void main(String[] args){
		 try{
			 String directory = "/home/jdoe/workspace/DCServiceWeb/WebContent/WEB-INF/";
			 
			 List<String> filesStr = Arrays.asList("CONFIDENTIAL_SAMPLE", 
					 								"Confidential+-+KBUseCaseModel.pdf", 
					 								"Confidential+-+Acme+-+Client.pdf", 
					 								"TSAMSSP_11302008.ppt",
					 								"MimeTypeHelper.java");
			 
			 for (String fileStr : filesStr){
				 
				 System.out.println("Getting file: " + fileStr);
				 
				 File f = new File(directory + fileStr);
				 
				 
				 System.out.println("ByMagic" + MimeTypeHelper.getMimeTypeByMagic(f));
				 System.out.println("ByExtension" + MimeTypeHelper.getMimeTypeByExtension(f));
				 System.out.println("ByContent" + MimeTypeHelper.getMimeTypeByContent(f));
			 }			 
			 
		 }catch(Throwable t){
			 t.printStackTrace();
		 }
	 }
	 
	 /**
	  * Takes the first element without checking that it maps to anything, unlike the method of the
	  * same name in MimeTypeMappings.
	  */
	 protected static String getFirstExistingMimeType(List<String> mimeTypes){
		 if(mimeTypes != null && mimeTypes.size() > 0)
			 return mimeTypes.get(0);
		 
		return null;
	 }
}
