/*
 * Copies one text file to plain text output, using the same constructor and extract()/getContent()
 * flow as the XML variants. parseDocument() creates no root or wrapping elements. It records the
 * output URI and adds the external properties, then metadata when INCLUDE_METADATA is true. Next
 * it writes the file content directly and closes a text writer instead of an XML writer.
 */
package com.ibm.dcct.extractors.text;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.text.AbstractTXTExtractor;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

public class TextToTxtExtractor extends AbstractTXTExtractor {

	private static final Logger logger = Logger.getLogger(TextToTxtExtractor.class);
	
	public TextToTxtExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.PLAIN_TEXT);
		options = loadOptions();
	}

	@Override
	public void extract() throws ExtractionException {
		parseDocument();		
	}

	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties, String workDirectory)
			throws ExtractionException {
		setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties) throws ExtractionException {
		// The caller's map replaces the options loaded in the constructor; it must contain
		// INCLUDE_METADATA, because parseDocument() unboxes that Boolean.
		this.options = options;
		this.externalProperties = externalProperties;
		setOutputFileName(outputFileName);
		parseDocument();
		return getExtractorResult();
	}

	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the text document \""+getFile().getName()+"\" to text format.");
		getExtractorResult().setOutputFileURI(getOutputFileName());			
		addExternalProperties();
		if (options.get("INCLUDE_METADATA")) {
			getMetadata(FileFormat.TEXT1.getMimeName());
		}
		writeFileContent();
		addExtractorResult();
		// The text writer is closed before cleanup(), the same order the XML variants use with
		// closeXMLWriter().
		closeTextWriter();
		cleanup();
		logger.info("Finished extracting contents to text/plain of file "+getFile().getName());
	}
	
	public static void main(String[]args) {
		try {
			new TextToTxtExtractor(new File("/home/user/Downloads/cei37_test.txt")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}

	}

}
