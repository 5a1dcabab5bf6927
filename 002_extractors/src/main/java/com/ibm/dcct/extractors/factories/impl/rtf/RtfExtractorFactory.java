/*
 * Builds one of three RTF extractors for a file: plain text, nested XML or flat XML, chosen by
 * which method the caller invokes. Each method calls the matching constructor directly and keeps
 * no state between calls. Any Throwable from construction, Errors included, is logged and rethrown
 * wrapped in ExtractionException, so callers handle a single checked exception type.
 */
package com.ibm.dcct.extractors.factories.impl.rtf;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.rtf.RtfToFlatXmlExtractor;
import com.ibm.dcct.extractors.rtf.RtfToNestedXmlExtractor;
import com.ibm.dcct.extractors.rtf.RtfToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

public class RtfExtractorFactory implements AbstractExtractorFactory {

	/** Sole Logger for this class. **/
	private static final Logger logger = Logger
			.getLogger(RtfExtractorFactory.class);

	/**
	 * The file is passed on unchecked, so a null or unusable file shows up only as a failure
	 * inside the extractor constructor.
	 */
	@Override
	public Extractor createPlainTextExtractor(final File documentToExtract)
			throws ExtractionException {

		RtfToTxtExtractor rtfExtractor = null;
		try {

			rtfExtractor = new RtfToTxtExtractor(documentToExtract);

			return rtfExtractor;

		} catch (Throwable t) {
			logger.error(
					"There was an error while creating rtf to text extractor ",
					t);
			// Wrapping the Throwable keeps the original as the cause for callers that unwrap it.
			throw new ExtractionException(t);
		}

	}

	/**
	 * Same construct, log and wrap pattern, producing the nested XML extractor.
	 */
	@Override
	public Extractor createNestedXmlExtractor(final File documentToExtract)
			throws ExtractionException {
		RtfToNestedXmlExtractor rtfExtractor = null;
		try {

			rtfExtractor = new RtfToNestedXmlExtractor(documentToExtract);

			return rtfExtractor;

		} catch (Throwable t) {
			logger.error(
					"There was an error while creating rtf to xml extractor ",
					t);
			throw new ExtractionException(t);
		}

	}

	/**
	 * Same pattern again for the flat XML extractor; the parameter is not final here, but it is
	 * never reassigned.
	 */
	@Override
	public Extractor createFlatXmlExtractor(File documentToExtract)
			throws ExtractionException {
		RtfToFlatXmlExtractor rtfExtractor = null;
		try {

			rtfExtractor = new RtfToFlatXmlExtractor(documentToExtract);

			return rtfExtractor;

		} catch (Throwable t) {
			logger.error(
					"There was an error while creating rtf to flat xml extractor ",
					t);
			throw new ExtractionException(t);
		}

	}

}
