/*
 * Builds pptx extractors with no fallback. Each method makes a single constructor call for the
 * given file. Any Throwable from that call, including Error types, is logged and rethrown as an
 * ExtractionException. The three methods differ only in the extractor class they construct.
 */
package com.ibm.dcct.extractors.factories.impl.ms;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.ms.pptx.PptxToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Factory for the pptx.
 */
public class PptxExtractorFactory implements AbstractExtractorFactory {

    /**
     * Used only on the failure path of each method.
     */
    private final static Logger logger = Logger
            .getLogger(PptxExtractorFactory.class);

    /**
     * create the plain text extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createPlainTextExtractor(File documentToExtract)
			throws ExtractionException {

		Extractor extractor = null;
		try {
			// A single attempt: if this constructor fails, no other format is tried.
			extractor = new PptxToTxtExtractor(documentToExtract);
		} catch (Throwable t) {
			logger.error("There was an error while creating the odp to txt extractor ", t);
			// Whatever the constructor threw, callers of this method see only ExtractionException.
			throw new ExtractionException(t);
		}
		return extractor;
	}

    /**
     * create the pptx xml extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createNestedXmlExtractor(File documentToExtract)
            throws ExtractionException {
        Extractor pptxExtractor = null;
        try {
            // Same pattern as createPlainTextExtractor: one attempt, and any Throwable is logged
            // and wrapped.
            pptxExtractor = new PptxToNestedXmlExtractor(documentToExtract);
        } catch (Throwable t) {
            logger.error("There was an error while creating the pptx to xml extractor ", t);
            throw new ExtractionException(t);
        }
        return pptxExtractor;
    }

    /**
     * create the pptx flat xml extractor
     *
     * @throws com.ibm.dcct.extractors.exceptions.ExtractionException
     */
    public Extractor createFlatXmlExtractor(File documentToExtract)
            throws ExtractionException {
        Extractor pptxExtractor = null;
        try {
            // One attempt with the flat XML extractor; failures are logged and wrapped as in the
            // other methods.
            pptxExtractor = new PptxToFlatXmlExtractor(documentToExtract);
        } catch (Throwable t) {
            logger.error("There was an error while creating the pptx to xml extractor ", t);
            throw new ExtractionException(t);
        }
        return pptxExtractor;
    }
}
