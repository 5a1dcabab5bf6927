/*
 * Holds one error raised while extracting data from a file, the object that
 * ClassifierLogger.insertExtractorError accepts; its id, file identifier, message and time are set
 * through plain setters with no checks.
 */
package com.ibm.dcct.commons.log;

import java.util.Date;

public class ExtractorError {
	
	private String extractorErrorsId;
	private String fileIdentifier; // corresponding to the file that created th error
   private String extractorError;
   private Date timeStamp;
   
   

	public String getExtractorErrorsId() {
		return extractorErrorsId;
	}



	public void setExtractorErrorsId(String extractorErrorsId) {
		this.extractorErrorsId = extractorErrorsId;
	}



	public String getFileIdentifier() {
		return fileIdentifier;
	}



	public void setFileIdentifier(String fileIdentifier) {
		this.fileIdentifier = fileIdentifier;
	}



	public String getExtractorError() {
		return extractorError;
	}



	public void setExtractorError(String extractorError) {
		this.extractorError = extractorError;
	}



	public Date getTimeStamp() {
		return timeStamp;
	}



	/**
	 * Keeps the caller's Date reference as given; nothing defaults it, so it stays null until set.
	 */
	public void setTimeStamp(Date timeStamp) {
		this.timeStamp = timeStamp;
	}

	
	
   
}
