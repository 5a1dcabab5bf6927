/*
 * Produces the PDF extractors for plain text, nested XML and flat XML output from a given File.
 * Each method builds the matching extractor and returns it. Any Throwable from the constructor,
 * including an ExtractionException it already threw, is logged and wrapped once more in a new
 * ExtractionException.
 */
package com.ibm.dcct.extractors.factories.impl.pdf;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.pdf.PdfToFlatXmlExtractor;
import com.ibm.dcct.extractors.pdf.PdfToNestedXmlExtractor;
import com.ibm.dcct.extractors.pdf.PdfToTxtExtractor;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Concrete class of extractor factories. This factory creates extractors for PDF formats.
 * 
 * 
 */

public class PdfExtractorFactory implements AbstractExtractorFactory {

	private static final Logger logger = Logger.getLogger(PdfExtractorFactory.class);
	
	public Extractor createPlainTextExtractor(File documentToExtract) throws ExtractionException {
		PdfToTxtExtractor pdfExtractor = null;
		try{
			// The wrapper keeps the thrown object as its cause, so a nested ExtractionException
			// message remains reachable through getCause.
			pdfExtractor = new PdfToTxtExtractor(documentToExtract);
		}catch(Throwable t){
			logger.error("There was an error while creating pdf to txt extractor ", t);
			throw new ExtractionException(t);
		}
		return pdfExtractor;
	}

	public Extractor createNestedXmlExtractor(File documentToExtract) throws ExtractionException {
		PdfToNestedXmlExtractor pdfExtractor = null;
		try{
			pdfExtractor = new PdfToNestedXmlExtractor(documentToExtract);
		}catch(Throwable t){
			logger.error("There was an error while creating pdf to xml extractor ", t);
			throw new ExtractionException(t);
		}
		return pdfExtractor;
	}
	
	@Override
	public Extractor createFlatXmlExtractor(File documentToExtract) throws ExtractionException {
		PdfToFlatXmlExtractor pdfExtractor = null;
		try{
			// The flat XML variant follows the same pattern, and the instance returned is never
			// null.
			pdfExtractor = new PdfToFlatXmlExtractor(documentToExtract);
		}catch(Throwable t){
			logger.error("There was an error while creating pdf to flat xml extractor ", t);
			throw new ExtractionException(t);
		}
		return pdfExtractor;
	}
}
