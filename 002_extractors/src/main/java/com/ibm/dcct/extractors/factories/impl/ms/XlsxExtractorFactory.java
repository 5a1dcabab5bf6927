/*
 * Builds xlsx extractors with a single attempt each: the matching constructor is called, and any
 * Throwable is logged and rethrown as an ExtractionException, with no fallback to another format.
 * The three methods differ only in the extractor class constructed and the log text.
 */
package com.ibm.dcct.extractors.factories.impl.ms;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.ms.xlsx.XlsxToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.xlsx.XlsxToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.xlsx.XlsxToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Factory for the xlsx document type
 */
public class XlsxExtractorFactory implements AbstractExtractorFactory {

    /**
     * Used only when a constructor fails.
     */
    private final static Logger logger = Logger
            .getLogger(XlsxExtractorFactory.class);

    /**
     * return a plain text extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createPlainTextExtractor(File documentToExtract)
			throws ExtractionException {
		Extractor extractor = null;
		try {
			extractor = new XlsxToTxtExtractor(documentToExtract);
		} catch (Throwable t) {
			// This log line names the file through getName(); the other two methods log a fixed
			// message.
			logger.error("There was an error trying to extract file " + documentToExtract.getName(), t);
			throw new ExtractionException(t);
		}

		return extractor;
	}

    /**
     * return the nested xml extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createNestedXmlExtractor(File documentToExtract)
            throws ExtractionException {
        Extractor xlsExtractor = null;
        try {
            // One attempt with the nested XML extractor; a failure of any kind reaches the caller
            // as ExtractionException.
            xlsExtractor = new XlsxToNestedXmlExtractor(documentToExtract);
        } catch (Throwable t) {
            logger.error("There was an error while creating the xlsx to xml extractor ", t);
            throw new ExtractionException(t);
        }
        return xlsExtractor;
    }

    /**
     * return the flat xml extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createFlatXmlExtractor(File documentToExtract)
            throws ExtractionException {
        Extractor xlsxExtractor = null;
        try {
            // One attempt with the flat XML extractor, handled the same way as the nested one.
            xlsxExtractor = new XlsxToFlatXmlExtractor(documentToExtract);
        } catch (Throwable t) {
            logger.error("There was an error while creating the xlsx to xml extractor ", t);
            throw new ExtractionException(t);
        }
        return xlsxExtractor;
    }
}
