package com.ibm.dcct.extractors.ms.pptx;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSPPTXExtractor;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.xslf.extractor.XSLFPowerPointExtractor;
import org.apache.xmlbeans.XmlException;

/**
 * This class represents the PPTX to plain/text extractor.
 * 
 */
public class PptxToTxtExtractor extends AbstractMSPPTXExtractor {

	/**
	 * One logger is shared by every instance of this extractor.
	 */
	private static final Logger logger = Logger
			.getLogger(PptxToTxtExtractor.class);

	/**
	 * The public constructor.
	 * 
	 * @param documentToExtract
	 * @throws ExtractionException
	 */
	public PptxToTxtExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);
		this.setOutputType(OutputType.PLAIN_TEXT);
		// Plain-text output: no XML writer is used, and text accumulates in the buffer below.
		this.xmlOutput = null;
		this.options = loadOptions();
		this.txtOutput = new StringBuffer();
	}

	/**
	 * this method needs to be implemented from the IExtractor interface. as the
	 * name of this method is, its functionality is to extract the contents of
	 * whatever document is being loaded in this class into a plain text file
	 * 
	 * @throws ExtractionException
	 */
	@Override
	public void extract() throws ExtractionException {
		this.parseDocument();
	}

	/**
	 * Sets the work directory and then extracts the contents of the document
	 * with the given options and external properties.
	 * 
	 * @param outputFileName
	 * @param options
	 * @throws ExtractionException
	 * @param externalProperties
	 * @param workDirectory
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties, String workDirectory)
			throws ExtractionException {
		// The work directory must be set before parsing writes output.
		this.setWorkDirectory(workDirectory);
		return this.getContent(outputFileName, options, externalProperties);
	}

	/**
	 * 
	 * Utility method used to get the overall contents of the document
	 * @throws ExtractionException 
	 * 
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties) throws ExtractionException {
		this.options = options;
		this.externalProperties = externalProperties;
		final String[] optionsToValidate = { "INCLUDE_METADATA",
				"INCLUDE_NOTES", "INCLUDE_SLIDE_TEXT" };
		// Only these three keys are checked, because only notes and slide text are read while
		// parsing.
		this.validateOptions(optionsToValidate);
		this.setOutputFileName(outputFileName);
		this.parseDocument();
		return this.getExtractorResult();
	}

	/**
	 * Overrides the abstract parseDocument method.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the PowerPoint 2007+ document \""
				+ this.getFile().getName() + "\" to plain/text.");
		this.getExtractorResult().setOutputFileURI(this.getOutputFileName());
		// The whole text is built by POI's extractor rather than walking shapes slide by slide.
		XSLFPowerPointExtractor xslfExtractor = null;
		try {
			xslfExtractor = new XSLFPowerPointExtractor(
					this.getSlideshow());
		} catch (IOException ioe) {
			// IO and XML errors from POI are both wrapped, so callers only see
			// ExtractionException.
			throw new ExtractionException(ioe);
		} catch (XmlException xmle) {
			throw new ExtractionException(xmle);
		}
		this.addExternalProperties();
		// These booleans are unboxed, so both keys must be present. Turning both off yields empty
		// text.
		xslfExtractor.setNotesByDefault(this.options.get("INCLUDE_NOTES"));
		xslfExtractor.setSlidesByDefault(this.options.get("INCLUDE_SLIDE_TEXT"));
		String slideShowText = xslfExtractor.getText();

		// The text is written in one piece before the result is added and the writer closed.
		// Nothing can be written after closeTextWriter.
		this.writeText(slideShowText);
		this.addExtractorResult();
		this.closeTextWriter();
		this.cleanup();
		xslfExtractor = null;
		logger.info("Finished extracting contents to plain/text.");
	}

	/**
	 * A manual entry point that extracts one fixed file.
	 */
	public static void main(String[] args) {
		try {
			File file = new File(
					"/home/alex/Downloads/cei37_test.pptx");
			PptxToTxtExtractor pptxExt = new PptxToTxtExtractor(file);
			pptxExt.extract();

		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}
}
