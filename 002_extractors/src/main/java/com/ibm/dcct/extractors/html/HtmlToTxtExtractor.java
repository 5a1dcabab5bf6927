package com.ibm.dcct.extractors.html;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.html.AbstractHTMLExtractor;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <b>HtmlToTxtExtractor </b> is responsible for extracting content from HTML documents getting a <b>Plain Text</b>
 * output.<br>
 * <br>
 * The text of the page is written to the output.
 * 
 * @see AbstractHTMLExtractor
 */
public class HtmlToTxtExtractor extends AbstractHTMLExtractor {
	/** Logger object */
	private static final Logger logger = Logger.getLogger(HtmlToTxtExtractor.class);

	/**
	 * Instantiates a new HtmlToTxtExtractor Object
	 * 
	 * @param documentToExtract the target file
	 * @throws ExtractionException the extraction exception
	 */
	public HtmlToTxtExtractor(final File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.PLAIN_TEXT);
		// Settings-file options let extract() run without getContent; getContent then replaces
		// them with the caller's map.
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
		// The work directory is set first so that the three-argument form finds it.
		setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options, final Map<String, String> externalProperties) throws ExtractionException {
		// The caller's map must hold INCLUDE_METADATA. parseDocument unboxes it, so a missing key
		// throws a NullPointerException.
		this.options = options;
		this.externalProperties = externalProperties;

		setOutputFileName(outputFileName);
		parseDocument();

		return getExtractorResult();
	}

	/**
	 * Writes the metadata, if requested, then the text of the page as one block.
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the html document \"" + getFile().getName() + "\" to text/plain format.");

		getExtractorResult().setOutputFileURI(getOutputFileName());

		// Plain text has no root element; external properties are written straight at the head of
		// the output.
		addExternalProperties();
		if (options.get("INCLUDE_METADATA").booleanValue()) {
			getMetadata(FileFormat.HTML.getMimeName());
		}

		// The page text is written as one block ending in a newline.
		writeText(getFileContent().append("\n").toString());

		addExtractorResult();
		// The text writer is closed before cleanup so the output is complete.
		closeTextWriter();

		cleanup();
		logger.info("Finished extracting contents to text/plain of file " + getFile().getName());
	}

}
