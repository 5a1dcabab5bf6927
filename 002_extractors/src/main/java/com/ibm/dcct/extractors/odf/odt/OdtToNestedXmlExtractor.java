package com.ibm.dcct.extractors.odf.odt;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.doc.DocToNestedXmlExtractor;
import com.ibm.dcct.extractors.odf.AbstractODFExtractor;
import com.ibm.dcct.extractors.odf.odp.OdpToNestedXmlExtractor;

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
 * save the contents in a new file in XML nested extractor format.
 */
public class OdtToNestedXmlExtractor extends AbstractODFExtractor {

	private static final Logger logger = Logger
			.getLogger(OdtToNestedXmlExtractor.class);

	/**
	 * Principal constructor of the class.
	 * 
	 * @param documentToExtract
	 *            The file to extract the content from.
	 * @throws ExtractionException
	 *             Main exception for the extractors, it is thrown when there is
	 *             a problem with the file that needs to be extracted (missing,
	 *             non reachable, null) or an error in the extraction of
	 *             contents
	 */
	public OdtToNestedXmlExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);
		this.setFile(documentToExtract);
		this.setOutputType(OutputType.NESTED_XML);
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
	 *             Main exception for the extractors, it is thrown when there is
	 *             a problem with the file that needs to be extracted (missing,
	 *             non reachable, null) or an error in the extraction of
	 *             contents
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
	 *             Main exception for the extractors, it is thrown when there is
	 *             a problem with the file that needs to be extracted (missing,
	 *             non reachable, null) or an error in the extraction of
	 *             contents
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		if (getFile() != null) {
			logger.info("Starting to extract the OpenDocument text document \""
					+ getFile().getName() + "\" to flat xml format.");
		}
		// Same fallback chain as the flat extractor, but the output is in nested form: first the
		// Word binary extractor, then the presentation extractor when there is no WordDocument
		// stream.
		try {
			unzipFile();
		} catch (IOException e) {
			cleanup();
			if (e != null && isNotZip(e)) {
				try {
					cleanup();
					DocToNestedXmlExtractor docParser = new DocToNestedXmlExtractor(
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
						// Temporary files from the failed Word attempt are cleared before the
						// presentation extractor is run.
						cleanup();
						OdpToNestedXmlExtractor docParser = new OdpToNestedXmlExtractor(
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

		// Prepares the output writer before anything is written; the flat variant does not make
		// this call.
		getWriter();
		getExtractorResult().setOutputFileURI(getOutputFileName());
		createRootElements(true);
		addExternalProperties();
		// Metadata is wrapped in its own metadata element in the nested format.
		if (options.get("INCLUDE_METADATA").booleanValue()) {
			createStartElement("metadata");
			getMetaData(FileFormat.ODT);
			createEndElement("metadata");
		}
		getPageText();
		addExtractorResult();
		createEndDocument();
		deleteUnzipFolder();
		cleanup();
		logger.info("Finished extracting contents to flat xml.");

	}

	/**
	 * Helper method to extract the text content
	 * 
	 * @throws ExtractionException
	 *             Main exception for the extractors, it is thrown when there is
	 *             a problem with the file that needs to be extracted (missing,
	 *             non reachable, null) or an error in the extraction of
	 *             contents
	 */
	public void getPageText() throws ExtractionException {
		boolean body = false;
		int pageNumber = 1;
		StringBuffer current = new StringBuffer();
		Map<String, String> masterPage = getMasterPageODT();
		XMLEventReader reader = getEventReaderInstance("content.xml");
		// Header and footer are always written inside master-page, even when they are empty or
		// null, unlike the flat format, which leaves them out when blank.
		createStartElement("master-page");
		createElement("header", masterPage.get("header"), null);
		createElement("footer", masterPage.get("footer"), null);
		createEndElement("master-page");
		boolean contentCreated = false;
		boolean newLine = false;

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
				// The end of a paragraph only sets a flag; the newline goes before the text of the
				// next character event, so a newline separates paragraphs instead of each text
				// fragment.
				if (element.getName().getLocalPart().equalsIgnoreCase("p")) {
					newLine = true;

				}

				// Every soft page break writes a page element, even one whose content is empty,
				// and the page number advances each time. A page opened below for a long page is
				// still open and ends at the break.
				if (body
						&& element.getName().getLocalPart()
								.equalsIgnoreCase("soft-page-break")) {
					if (current.toString().trim().length() > 0) {
						getExtractorResult().setContainsExtractedContent(true);
					}
					if (contentCreated) {
						createTextToElement(current.toString());
						createEndElement("content");
						contentCreated = false;
					} else {
						createStartElement("page");
						createAttribute("page_number",
								String.valueOf(pageNumber++));
						createElement("content", current.toString(), null);
					}
					createEndElement("page");
					current = new StringBuffer();
				}

				else if (current != null
						&& (current.length() > 5000 || !body)) {

					if (!contentCreated) {
						createStartElement("page");
						createAttribute("page_number",
								String.valueOf(pageNumber++));
						createStartElement("content");
						contentCreated = true;
					}
					// This flag is set even when the chunk is only whitespace.
					getExtractorResult().setContainsExtractedContent(true);
					createTextToElement(current.toString());

					if (!body) {
						createEndElement("content");
						createEndElement("page");
					}

					current = new StringBuffer();

				}
			}
			if (body && event.isCharacters()) {
				Characters characters = event.asCharacters();

				if (newLine) {

					current.append("\n");
					newLine = false;
				}
				current.append(characters.getData());
			}
		}

	}

	/**
	 * Method for testing purposes
	 * 
	 * @param args
	 *            Arguments of the main method
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 */
	public static void main(String[] args) throws SecurityException,
			NoSuchFieldException, IllegalArgumentException,
			IllegalAccessException {

		try {
			new OdtToNestedXmlExtractor(new File(
					"/home/jdoe/Downloads/sample-document.odt")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}

}
