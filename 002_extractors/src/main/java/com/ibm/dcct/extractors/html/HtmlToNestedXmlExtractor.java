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
 * <b>HtmlToNestedXmlExtractor </b> is responsible for extracting content from HTML documents getting a <b>nested
 * XML</b> structure output.<br>
 * <br>
 * 
 *      <pre>
 *         ...metadata...
 *         &lt;page type="page"&gt;
 *         	&lt;content&gt;Content&lt;/content&gt;
 *         &lt;/page&gt;
 *         ...
 *      </pre>
 * 
 * @see AbstractHTMLExtractor
 */
public class HtmlToNestedXmlExtractor extends AbstractHTMLExtractor {
	private static final Logger logger = Logger.getLogger(HtmlToNestedXmlExtractor.class);

	/**
	 * Instantiates a new HtmlToNestedXmlExtractor object for parsing and extracting the contents of the html file to a
	 * nested xml output file.
	 * 
	 * @param documentToExtract the target file
	 * @throws ExtractionException
	 */
	public HtmlToNestedXmlExtractor(final File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.NESTED_XML);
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
	 * Writes the metadata, if requested, then the text of the page as one page element with no page number.
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the html document \"" + getFile().getName() + "\" to nested xml format.");
		getExtractorResult().setOutputFileURI(getOutputFileName());

		// The root is opened before anything is written, because every later element nests inside
		// it.
		createRootElements(false);

		addExternalProperties();
		if (options.get("INCLUDE_METADATA").booleanValue()) {
			getMetadata(FileFormat.HTML.getMimeName());
		}

		// The page element carries a type attribute but no number. The attribute is written right
		// after the start tag, before its child content.
		createStartElement("page");
		createAttribute("type", "page");
		createElement("content", getFileContent().toString(), null);
		createEndElement("page");

		// The result is written after the page, so it is the last element before the document end.
		addExtractorResult();
		createEndDocument();

		// The writer is closed before cleanup, so the output is complete when the file's resources
		// are released.
		closeXMLWriter();
		cleanup();
		logger.info("Finished extracting contents to Nested xml of file " + getFile().getName());
	}

}
