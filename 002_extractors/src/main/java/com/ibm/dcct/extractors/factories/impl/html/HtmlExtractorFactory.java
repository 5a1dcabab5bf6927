/*
 * Maps each of the three output forms to its HTML extractor by constructing it on the given file;
 * the logger is the only state shared between calls. Any Throwable from a constructor, including
 * Errors and runtime exceptions, is logged and rethrown wrapped in an ExtractionException, so
 * callers need to handle only that one type.
 */
package com.ibm.dcct.extractors.factories.impl.html;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.html.HtmlToFlatXMLExtractor;
import com.ibm.dcct.extractors.html.HtmlToNestedXmlExtractor;
import com.ibm.dcct.extractors.html.HtmlToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Factory that will generate the extractor to extract HTML files.
 */
public class HtmlExtractorFactory implements AbstractExtractorFactory {

	private static final Logger logger = Logger.getLogger(HtmlExtractorFactory.class);

	@Override
	public Extractor createPlainTextExtractor(File documentToExtract) throws ExtractionException {
		Extractor htmlExtractor = null;

		try {
			htmlExtractor = new HtmlToTxtExtractor(documentToExtract);
		} catch (Throwable e) {
			logger.error("There was an error while creating html to text extractor ", e);
			throw new ExtractionException(e);
		}

		return htmlExtractor;
	}

	@Override
	public Extractor createNestedXmlExtractor(File documentToExtract) throws ExtractionException {
		Extractor htmlExtractor = null;

		try {
			htmlExtractor = new HtmlToNestedXmlExtractor(documentToExtract);
		} catch (Throwable e) {
			logger.error("There was an error while creating html to xml extractor ", e);
			throw new ExtractionException(e);
		}

		return htmlExtractor;
	}

	@Override
	public Extractor createFlatXmlExtractor(File documentToExtract) throws ExtractionException {
		Extractor htmlExtractor = null;

		try {
			htmlExtractor = new HtmlToFlatXMLExtractor(documentToExtract);
		} catch (Throwable e) {
			logger.error("There was an error while creating html to flat xml extractor ", e);
			throw new ExtractionException(e);
		}

		return htmlExtractor;
	}

}
