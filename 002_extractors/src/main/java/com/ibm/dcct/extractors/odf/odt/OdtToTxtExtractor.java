package com.ibm.dcct.extractors.odf.odt;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.doc.DocToTxtExtractor;
import com.ibm.dcct.extractors.odf.AbstractODFExtractor;
import com.ibm.dcct.extractors.odf.odp.OdpToTxtExtractor;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.log4j.Logger;

/**
 * Class to extract the contents from a OASIS OpenDocument Text (ODT) file and
 * save the contents in a new file in a plain text format.
 */
public class OdtToTxtExtractor extends AbstractODFExtractor {

	private static final Logger logger = Logger
			.getLogger(OdtToTxtExtractor.class);

	/**
	 * Principal constructor of the class.
	 * 
	 * @param documentToExtract
	 *            The file to extract the content from.
	 * @throws ExtractionException
	 */
	public OdtToTxtExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);
		this.setFile(documentToExtract);
		this.setOutputType(OutputType.PLAIN_TEXT);
		this.options = loadOptions();
	}

	@Override
	public void extract() throws ExtractionException {
		parseDocument();

	}

	/**
	 * Get the extracted content from the file or set of files that were sent to
	 * the extractor.
	 * 
	 * @param options
	 *            Object map with all the available options for the Extractor
	 * @param outputFileName
	 *            URI where the results of the extraction are going to be
	 *            written
	 * @param workDirectory
	 *            URI of the working directory used internally by the Extractor
	 * @return ExtractorResult object that includes information about the
	 *         extraction and the URI of the XML file
	 * @throws ExtractionException
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties, String workDirectory)
			throws ExtractionException {
		setWorkDirectory(workDirectory);

		return getContent(outputFileName, options, externalProperties);
	}

	/**
	 * Get the extracted content from the file that was sent to the extractor.
	 * 
	 * @return ExtractorResult object that includes information about the
	 *         extraction
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties) throws ExtractionException {
		this.options = options;
		this.externalProperties = externalProperties;
		validateOptions(new String[] { "INCLUDE_METADATA",
				"INCLUDE_MASTER_TEXT", "INCLUDE_FOOTERS", "INCLUDE_HEADERS",
				"INCLUDE_INHERITED_TEXT", "INCLUDE_SHEET_NAMES",
				"icm.group.footer", "icm.group.content", "icm.group.header",
				"icm.group.inheritedText" });
		setOutputFileName(outputFileName);
		parseDocument();
		return getExtractorResult();
	}

	/**
	 * Helper method that handles the main parsing of the file. The different
	 * parts of the file content that need to be extracted are retrieved.
	 * 
	 * @throws ExtractionException
	 *             Thrown when it is not possible to extract the file contents
	 *             for whichever reason
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		if (getFile() != null) {
			logger.info("Starting to extract the OpenDocument text document \""
					+ getFile().getName() + "\" to flat xml format.");
		}
		// Same fallback chain as the other extractors, with plain text output. Unlike them, there
		// is no cleanup before the message check.
		try {
			unzipFile();
		} catch (IOException e) {
			if (e != null && isNotZip(e)) {
				try {
					cleanup();
					DocToTxtExtractor docParser = new DocToTxtExtractor(
							getFile());
					delegateResult = docParser.getContent(getOutputFileName(), options,
							externalProperties);
					return;
				} catch (ExtractionException ee) {
					if (ee != null
							&& ee.getMessage().indexOf(
									"Invalid header signature;") >= 0) {
						throw new ExtractionException(
								"The ODT file seems to be in a HTML format", ee);
					} else if (ee != null
							&& ee.getMessage().indexOf(
									"no such entry: \"WordDocument\"") >= 0) {
						cleanup();
						OdpToTxtExtractor docParser = new OdpToTxtExtractor(
								getFile());
						delegateResult = docParser.getContent(getOutputFileName(), options,
								externalProperties);
						return;
					} else {
						throw new ExtractionException(ee);
					}

				}
			} else {
				throw new ExtractionException(
						"There was an error trying to unzip the file "
								+ getFile().getName(), e);
			}
		}
		getExtractorResult().setOutputFileURI(getOutputFileName());
		createRootElements(true);
		addExternalProperties();
		if (options.get("INCLUDE_METADATA").booleanValue())
			getMetaData(FileFormat.ODT);

		getPageText();
		// No createEndDocument call is made for plain text output.
		addExtractorResult();
		deleteUnzipFolder();
		cleanup();
		logger.info("Finished extracting contents to flat xml.");

	}

	/**
	 * Helper method to extract the text content
	 * 
	 * @throws ExtractionException
	 */
	public void getPageText() throws ExtractionException {
		boolean body = false;
		int pageNumber = 1;
		StringBuffer current = new StringBuffer();
		Map<String, String> masterPage = getMasterPageODT();
		XMLEventReader reader = getEventReaderInstance("content.xml");
		// Header and footer are written first, before any body text, and are not checked for null
		// or blank content.
		writeText(masterPage.get("header"));
		writeText(masterPage.get("footer"));
		boolean contentCreated = false;
		while (reader.hasNext()) {

			XMLEvent event = (XMLEvent) reader.next();

			if (event.isStartElement()) {
				StartElement element = event.asStartElement();
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body = true;
				}
			}

			if (body && event.isEndElement()) {
				EndElement element = event.asEndElement();
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body = false;
				}

				if (body
						&& element.getName().getLocalPart()
								.equalsIgnoreCase("soft-page-break")) {
					// Each soft page break writes a "page_number = N" line and then the text
					// collected so far, even when that text is empty.
					writeText("page_number = " + pageNumber++ + "\n"
							+ current.toString());

					if (current != null && current.toString().trim().length() > 0) {
						getExtractorResult().setContainsExtractedContent(true);
					}
					current = new StringBuffer();
				} else if (current != null
						&& (current.length() > 5000 || !body)) {

					if (!contentCreated) {
						contentCreated = true;
					}
					// Marks content as extracted even when the chunk is only whitespace.
					getExtractorResult().setContainsExtractedContent(true);
					writeText(current.toString());
					current = new StringBuffer();
				}
			}
			if (body && event.isCharacters()) {
				Characters characters = event.asCharacters();

				current.append(characters.getData());
				// A newline follows every character event, not only the end of a paragraph.
				current.append("\n");
			}
		}

	}

	/**
	 * Method for testing purposes
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			new OdtToTxtExtractor(
					new File(
							"/home/jdoe/Downloads/dcct_0f3c11c5-5ce6-48b1-be48-8b9d170fd274_WebSpherePortalPerformanceDiagnosticGuide.odt"))
					.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}

}
