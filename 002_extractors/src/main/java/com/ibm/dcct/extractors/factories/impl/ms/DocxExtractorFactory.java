/*
 * Builds one DOCX extractor per output type, with no fallback to other formats. Each method
 * constructs the extractor on the given file and, if construction throws an ExtractionException or
 * any other Exception, logs it and rethrows it wrapped in a new ExtractionException.
 */
package com.ibm.dcct.extractors.factories.impl.ms;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.ms.docx.DocxToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.docx.DocxToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.docx.DocxToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Factory that will generate the extractor to extract DOCX files.
 */
public class DocxExtractorFactory implements AbstractExtractorFactory {

	private static final Logger logger = Logger.getLogger(DocxExtractorFactory.class);

	@Override
	public Extractor createPlainTextExtractor(File documentToExtract) throws ExtractionException {
		Extractor extractor = null;

		try {
			extractor = new DocxToTxtExtractor(documentToExtract);
		} catch (ExtractionException e) {
			// Even an ExtractionException is wrapped again, so the original becomes the cause of
			// the one that is thrown.
			logger.error("There was an error while creating doc to plain xml extractor ", e);
			throw new ExtractionException(e);
		} catch (Exception e) {
			logger.error("There was an error while creating doc to plain extractor ", e);
			throw new ExtractionException(e);
		}

		return extractor;
	}

	@Override
	public Extractor createNestedXmlExtractor(File documentToExtract) throws ExtractionException {
		Extractor extractor = null;

		try {
			extractor = new DocxToNestedXmlExtractor(documentToExtract);
		} catch (ExtractionException e) {
			logger.error("There was an error while creating doc to nested xml extractor ", e);
			throw new ExtractionException(e);
		} catch (Exception e) {
			logger.error("There was an error while creating doc to nested xml extractor ", e);
			throw new ExtractionException(e);
		}

		return extractor;
	}

	@Override
	public Extractor createFlatXmlExtractor(File documentToExtract) throws ExtractionException {
		Extractor extractor = null;

		try {
			extractor = new DocxToFlatXmlExtractor(documentToExtract);
		} catch (ExtractionException e) {
			logger.error("There was an error while creating doc to flat xml extractor ", e);
			throw new ExtractionException(e);
		} catch (Exception e) {
			logger.error("There was an error while creating doc to flat xml extractor ", e);
			throw new ExtractionException(e);
		}

		return extractor;
	}

}
