package com.ibm.dcct.utils.mimeutil.dcct;

import com.ibm.dcct.commons.exception.DetectMimeTypeException;
import com.ibm.dcct.utils.io.RewindableInputStream;
import com.ibm.dcct.utils.mimeutil.MimeTypeHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.log4j.Logger;

public class DLPMimeTypeHelper extends MimeTypeHelper{
	
	// What the magic detector answers for content it does not know.
	private static final String UNKNOWN = "application/octet-stream";
	
	/**
	 * Get the mimetype according to the simple method: only check the extension if exists.
	 * 
	 * @param fileName
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static String getMimeTypeBySimpleDetection(String fileName) throws DetectMimeTypeException{
		
		//First, try to detect the mimetype by simple file path name
		String resourceName = null;
		try{
			//First try if it is a url, i.e. http://localhost:8080/...
			resourceName = new URL(fileName).getPath();
		}catch(Throwable t){
			//it is a regular path i.e. /usr/src/...  
			resourceName = fileName;
		}

		return getMimeTypeByExtension(resourceName); 
	}
	
	/**
	 * Get the mime type according to the content based method:
	 * 		1) Check with Magic Algorithm
	 * 		2) Check the content
	 * @param fileName
	 * @param is
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static String getMimeTypeByContentBasedDetection(String fileName, InputStream is) throws DetectMimeTypeException{

		String mimeType = "";
		
		RewindableInputStream ris = null;
		try {
			// The stream is wrapped so the magic pass and the content pass can both read from the
			// start of the same input.
			ris = new RewindableInputStream(is);
			
			//Check first with the magic mime types detection.
			mimeType = getFirstExistingMimeType(getMimeTypeByMagic(fileName, ris));
			if (mimeType == null || UNKNOWN.equals(mimeType)){
				// The magic detector closes the stream it is given, so this relies on
				// RewindableInputStream being able to rewind after that close.
				ris.rewind();
				// Falls back to the content pass when magic detection returned nothing or only
				// the unknown type; any other result is used even if unmapped.
				mimeType = getFirstExistingMimeType(getMimeTypeByContent(fileName, ris)); //Check now with the content. Note: This is a process demanding method
			}
			
		} catch (DetectMimeTypeException dmte) {
			throw dmte;
		}catch (IOException e) {
			throw new DetectMimeTypeException(e.getMessage(), e);
		}finally{
			// Closing the wrapper happens on every path, so the caller's stream cannot be reused
			// after this call.
			try {
				if (ris != null) ris.close();
			}catch(Exception e){
				Logger.getLogger(DLPMimeTypeHelper.class).warn("exception caught", e);
			}
		}

		return mimeType;
	}
	
	/**
	 * Get the mime type according to the content based method:
	 * 		1) Check with Magic Algorithm
	 * 		2) Check the content
	 * @param file
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static String getMimeTypeByContentBasedDetection(File file) throws DetectMimeTypeException{
		String mimeType = null;
		try {

			//Check first with the magic mime types detection.
			mimeType = getFirstExistingMimeType(getMimeTypeByMagic(file));
			
			if (mimeType == null || UNKNOWN.equals(mimeType)){
				mimeType = getFirstExistingMimeType(getMimeTypeByContent(file)); //Check now with the content. Note: This is a process demanding method
			}
			
		} catch (DetectMimeTypeException dmte) {
			throw dmte;
		}

		return mimeType;
	}
	
	/**
	 * Get the mime type according to the content based method:
	 * 		1) Check with Magic Algorithm
	 * 		2) Check the content
	 * @param fileName
	 * @param url
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static String getMimeTypeByContentBasedDetection(String fileName, URL url) throws DetectMimeTypeException{
		String mimeType = null;
		try {

			//Check first with the magic mime types detection.
			mimeType = getFirstExistingMimeType(getMimeTypeByMagic(fileName, url));
			
			if (mimeType == null || UNKNOWN.equals(mimeType)){
				// The URL is opened again here, so the content is fetched a second time.
				mimeType = getFirstExistingMimeType(getMimeTypeByContent(fileName, url)); //Check now with the content. This is a process demanding method
			}
			
		} catch (DetectMimeTypeException dmte) {
			throw dmte;
		}

		return mimeType;
	}
	
	/**
	 * Use an hybrid method: first:
	 * 		Get the simple mime detection and if the result is not valid, use the content based detection method.
	 * 
	 * @param fileName
	 * @param is
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static String getMimeTypeByAll(String fileName, InputStream is) throws DetectMimeTypeException{
		
		//First, try to detect the mimetype by simple file path
		String mimeType = getMimeTypeBySimpleDetection(fileName);
		
		// An extension with no mapping gives null and falls through to content detection, as does
		// a name with no extension.
		if (mimeType == null || mimeType.isEmpty()){
			mimeType = getMimeTypeByContentBasedDetection(fileName, is);
		}
		
		return mimeType;
	}
	
	/**
	 * Use an hybrid method: first:
	 * 		Get the simple mime detection and if the result is not valid, use the content based detection method.
	 * 
	 * @param file
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static String getMimeTypeByAll(File file) throws DetectMimeTypeException{
		//First, try to detect the mimetype by simple file path
		String mimeType = getMimeTypeBySimpleDetection(file.getName());
		
		// Only the file name is used for the extension check, never the directory part of the
		// path.
		if (mimeType == null || mimeType.isEmpty()){
			mimeType = getMimeTypeByContentBasedDetection(file);
		}
		
		return mimeType;
	}
	
	/**
	 * Use an hybrid method: first:
	 * 		Get the simple mime detection and if the result is not valid, use the content based detection method.
	 * 
	 * @param fileName
	 * @param url
	 * @return
	 * @throws DetectMimeTypeException
	 */
	public static String getMimeTypeByAll(String fileName, URL url) throws DetectMimeTypeException{
		//First, try to detect the mimetype by simple file path
		String mimeType = getMimeTypeBySimpleDetection(fileName);
		
		if (mimeType == null || mimeType.isEmpty()){
			mimeType = getMimeTypeByContentBasedDetection(fileName, url);
		}
		
		return mimeType;
	}
	
	 public static void main(String[] args){
		 try{
			 
			 String directory = "/home/jdoe/workspace/DCServiceWeb/WebContent/WEB-INF/";
			 
			 File f = new File(directory + "CONFIDENTIAL_SAMPLE" + ".ppt");
			 System.out.println(getMimeTypeByAll(f) + "\n");
			 
			 f = new File(directory + "Confidential+-+KBUseCaseModel" + ".pdf");
			 System.out.println(getMimeTypeByAll(f) + "\n");
			 
			 f = new File(directory + "Confidential+-+Acme+-+Client" + ".pdf");
			 System.out.println(getMimeTypeByAll(f) + "\n");
			 
			 f = new File(directory + "TSAMSSP_11302008" + ".ppt");
			 System.out.println(getMimeTypeByAll(f) + "\n");
			 
			 f = new File(directory + "MimeTypeHelper" + ".java");
			 System.out.println(getMimeTypeByAll(f) + "\n");
			 
		 }catch(Throwable t){
			 t.printStackTrace();
		 }
	 }

}
