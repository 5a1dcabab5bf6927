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
 * <b>HtmlToFlatXMLExtractor </b> is responsible for extracting content from HTML documents getting a <b>Flat XML</b>
 * structure as output.<br>
 * 
 *         <pre>
 *         ...metadata...
 *         &lt;page-content&gt;Content&lt;/page-content&gt;
 *      ...
 *         </pre>
 * 
 * @see AbstractHTMLExtractor
 */
public class HtmlToFlatXMLExtractor extends AbstractHTMLExtractor {
	/** Logger object */
	private static final Logger logger = Logger.getLogger(HtmlToFlatXMLExtractor.class);

	/**
	 * Instantiates a new {@link HtmlToFlatXMLExtractor} object.
	 * 
	 * @param documentToExtract
	 * @throws ExtractionException
	 */
	public HtmlToFlatXMLExtractor(final File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.FLAT_XML);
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
		this.externalProperties = externalProperties;
		this.options = options;

		setOutputFileName(outputFileName);
		parseDocument();

		return getExtractorResult();
	}

	/**
	 * Writes the metadata, if requested, and the text of the page as a single <code>page-content</code> element.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the html document \"" + getFile().getName() + "\" to flat xml format.");

		// The result names the output file set by getContent.
		getExtractorResult().setOutputFileURI(getOutputFileName());

		createRootElements(false);
		// External properties are written first, ahead of the metadata and the page text.
		addExternalProperties();
		if (options.get("INCLUDE_METADATA").booleanValue()) {
			getMetadata(FileFormat.HTML.getMimeName());
		}
		// The whole page is one element, with no split into pages.
		createElement("page-content", getFileContent().toString(), null);
		// The result is written after the content, so it is the last element before the document
		// end.
		addExtractorResult();
		createEndDocument();

		// The writer is closed before cleanup, so the output is complete when the file's resources
		// are released.
		closeXMLWriter();
		cleanup();
		logger.info("Finished extracting contents to flat xml of file " + getFile().getName());
	}

}
