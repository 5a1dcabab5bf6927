package com.ibm.dcct.extractors;

import com.ibm.dcct.extractors.exceptions.ExtractionException;

import java.util.Map;

/**
 * Contract every extractor implements; cleanup should be called after extraction before reuse.
 */
public interface Extractor {

	/**
	 * This method is to kick off an extraction.
	 */
	void extract() throws ExtractionException;

	/**
	 * This method will perform internal cleanup to avoid memory leaks when
	 * extractor is reused or the file on which the extractor was used is
	 * deleted.
	 */
	void cleanup() throws ExtractionException;

	/**
	 * Without an output path the result's output location is left to the implementation.
	 */
	ExtractorResult getContent(String inputFilePath,
			Map<String, Boolean> requiredComponents,
			Map<String, String> associatedValues) throws ExtractionException;

	ExtractorResult getContent(String inputFilePath,
			Map<String, Boolean> requiredComponents,
			Map<String, String> associatedValues, String outputFilePath) throws ExtractionException;

}
