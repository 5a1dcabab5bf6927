/*
 * Converts one RTF file into plain text. The constructor sets PLAIN_TEXT output and default
 * options, and getContent installs the caller's options, external properties and output file name
 * before parseDocument writes everything in one pass. External properties come first, then
 * metadata when INCLUDE_METADATA is true, then the whole file content as a single block of text.
 * Unlike the XML variants, no root elements or end-of-document markers are written.
 */
package com.ibm.dcct.extractors.rtf;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.rtf.AbstractRTFExtractor;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <b>RtfToTxtExtractor </b> is responsible for extracting content from RTF documents getting a <b>Plain Text</b>
 * output.<br>
 * <br>
 * The whole file content is written as text to the output.
 *     
 *   @see AbstractRTFExtractor
 */
public class RtfToTxtExtractor extends AbstractRTFExtractor {
	/** Logger object */
	private static final Logger logger = Logger.getLogger(RtfToTxtExtractor.class);

	/**
	 * Instantiates a new RtfToTxtExtractor Object
	 * 
	 * @param documentToExtract the target file
	 * @throws ExtractionException the extraction exception
	 */
	public RtfToTxtExtractor(final File documentToExtract) throws ExtractionException{
		// The options loaded here are the defaults used by extract().
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.PLAIN_TEXT);	
		options = loadOptions();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void extract() throws ExtractionException {
		parseDocument();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties, final String workDirectory) throws ExtractionException {
		// The work directory is stored before delegating, so it applies when parseDocument runs.
		setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties) throws ExtractionException {
		// These are stored on fields because parseDocument reads them. The options map must hold
		// INCLUDE_METADATA, as its Boolean is unboxed.
		this.options = options;
		this.externalProperties = externalProperties;
		
		setOutputFileName(outputFileName);
		parseDocument();
		
		return getExtractorResult();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the rtf document \"" + getFile().getName() +"\" to text/plain format.");
		
		getExtractorResult().setOutputFileURI(getOutputFileName());
		

		// External properties are written before metadata and content, which places them at the
		// top of the output.
		addExternalProperties();
		if(options.get("INCLUDE_METADATA").booleanValue()){
			getMetadata(FileFormat.RTF.getMimeName());
		}
		
		// The whole file content is written at once, with no page breaks or per-page markers.
		writeText(getFileContent().toString());
		
		addExtractorResult();
		// The text writer is closed before cleanup, and both are reached only when no earlier step
		// throws.
		closeTextWriter();
		
		cleanup();
		logger.info("Finished extracting contents to text/plain of file " + getFile().getName());
	}
	
	
	/** Test main */
	public static void main(String args[]) {
		RtfToTxtExtractor tx = null;
		try {
			tx = new RtfToTxtExtractor(new File("/home/sampleuser/Downloads/rtf_test.rtf"));
			tx.extract();			
		} catch (ExtractionException e) {			
			e.printStackTrace();
		}
	}
}
