/*
 * Builds one of three plain-text extractors for a file: plain text, nested XML or flat XML, chosen
 * by which method the caller invokes. Each method calls the matching constructor directly and
 * keeps no state. Any Throwable from construction, including Errors, is logged with a message
 * naming the target form and rethrown wrapped in ExtractionException, so callers deal with a
 * single checked exception type.
 */
package com.ibm.dcct.extractors.factories.impl.text;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.text.TextToFlatXmlExtractor;
import com.ibm.dcct.extractors.text.TextToNestedXmlExtractor;
import com.ibm.dcct.extractors.text.TextToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

public class TextExtractorFactory implements AbstractExtractorFactory {

	/** Sole Logger for this class. **/
	private static final Logger logger = Logger
			.getLogger(TextExtractorFactory.class);

	/**
	 * The file reaches the constructor unchecked, so a null or unreadable file fails only inside
	 * TextToTxtExtractor.
	 */
	@Override
	public Extractor createPlainTextExtractor(final File documentToExtract)
			throws ExtractionException {

		TextToTxtExtractor textExtractor = null;
		try {
			
			textExtractor = new TextToTxtExtractor(documentToExtract);
		
			return textExtractor;
			
		} catch (Throwable t) {
			logger.error(
					"There was an error while creating text to txt extractor ", t);
			// The original Throwable becomes the cause, so its stack trace survives the wrapping.
			throw new ExtractionException(t);
		}

	}

	/**
	 * Same construct, log and wrap pattern, producing the nested XML extractor.
	 */
	@Override
	public Extractor createNestedXmlExtractor(final File documentToExtract)
			throws ExtractionException {
		TextToNestedXmlExtractor textExtractor = null;
		try {			
			textExtractor = new TextToNestedXmlExtractor(documentToExtract);		
			return textExtractor;
		} catch (Throwable t) {
			logger.error(
					"There was an error while creating text to xml extractor ", t);
			throw new ExtractionException(t);
		}
	}

	/**
	 * Same pattern for the flat XML extractor; the parameter is not final but is never reassigned.
	 */
	@Override
	public Extractor createFlatXmlExtractor(File documentToExtract)
			throws ExtractionException {
		TextToFlatXmlExtractor textExtractor = null;
		try {
			textExtractor = new TextToFlatXmlExtractor(documentToExtract);
			return textExtractor;
		} catch (Throwable t) {
			logger.error(
					"There was an error while creating text to flat xml extractor ", t);
			throw new ExtractionException(t);
		}
	}

}
