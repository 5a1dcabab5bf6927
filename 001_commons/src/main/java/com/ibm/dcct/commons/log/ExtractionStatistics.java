package com.ibm.dcct.commons.log;

import java.util.Date;

/**
 * Describe a extraction occurring throughout the Classifier, with statistics
 * about the extraction such as file sizes and timestamps.
 * 
 *
 */

public class ExtractionStatistics {
	private String extractionId;
	private String userId;
	private String inputFileName;
	private String inputFileMimeType;
	private String requestedOutputFormat;
	/**
	 * Sizes are given in kilobytes, not bytes, so a 2048-byte file is stored as 2.
	 */
	private long inputFileSizeKb;
	private long extractedTextSizeKb;
	private Date extractionRequestTimestamp;
	private Date extractionCompletionTimestamp;
	private String requestClientType;

   /**
    * Retutn the ID assigned to the this extraction process
    * 
    * @return String with the ID of the extraction
    */
	public String getExtractionId() {
		return extractionId;
	}

	/**
	 * Set the id for this extraction.
	 * 
	 * @param extractionId the ID of the process that has been executed.
	 */
	public void setExtractionId(String extractionId) {
		this.extractionId = extractionId;
	}

	/**
	 * Return the id used when sending the info
	 * @return
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Set the id used when sending the info to the extractor, might be a name or an id.
	 * 
	 * @param userId the Id used to call the extraction.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Return the name of the file used for the extraction
	 * @return
	 */
	public String getInputFileName() {
		return inputFileName;
	}

	
	/**
	 * Set the of the file that was used to createn this extracted process
	 * @param inputFileName
	 */
	public void setInputFileName(String inputFileName) {
		this.inputFileName = inputFileName;
	}

	/**
	 * Return the mimetype of the input file being processed.
	 * @return
	 */
	public String getInputFileMimeType() {
		return inputFileMimeType;
	}

	/**
	 * Set the mimetype of the input file being processed
	 * @param inputFileMimeType
	 */
	public void setInputFileMimeType(String inputFileMimeType) {
		this.inputFileMimeType = inputFileMimeType;
	}

	/**
	 * Return the type of format needed for the output
	 * @return
	 */
	public String getRequestedOutputFormat() {
		return requestedOutputFormat;
	}

	/**
	 * Set the requested output format
	 * @param requestedOutputFormat
	 */
	public void setRequestedOutputFormat(String requestedOutputFormat) {
		this.requestedOutputFormat = requestedOutputFormat;
	}

	/**
	 * Return the inputFile size of the file being recorded
	 * @return
	 */
	
	public long getInputFileSizeKb() {
		return inputFileSizeKb;
	}

	/**
	 * Set the input fileSize being used during extraction
	 * @param sizeOfFileInKb
	 */
	public void setInputFileSizeKb(long sizeOfFileInKb) {
		this.inputFileSizeKb = sizeOfFileInKb;
	}

	/**
	 * Return the size of the extracted text
	 * @return
	 */
	public long getExtractedTextSizeKb() {
		return extractedTextSizeKb;
	}

	/**
	 * The value is expected in kilobytes, like the input file size.
	 */
	public void setExtractedTextSizeKb(long extractedTextSizeKb) {
		this.extractedTextSizeKb = extractedTextSizeKb;
	}

	public Date getExtractionRequestTimestamp() {
		return extractionRequestTimestamp;
	}

	/**
	 * Holds when the extraction was requested. Together with the completion timestamp it gives the
	 * duration; both are required for that.
	 */
	public void setExtractionRequestTimestamp(Date extractionRequestTimestamp) {
		this.extractionRequestTimestamp = extractionRequestTimestamp;
	}

	public Date getExtractionCompletionTimestamp() {
		return extractionCompletionTimestamp;
	}

	public void setExtractionCompletionTimestamp(
			Date extractionCompletionTimestamp) {
		this.extractionCompletionTimestamp = extractionCompletionTimestamp;
	}

   /**
    * Records which type of client sent the extraction request.
    */
   public void setRequestClientType(String requestClientType) {
      this.requestClientType = requestClientType;
   }

   public String getRequestClientType() {
      return requestClientType;
   }
}
