package com.ibm.dcct.extractors.odf.odt;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.doc.DocToFlatXmlExtractor;
import com.ibm.dcct.extractors.odf.AbstractODFExtractor;
import com.ibm.dcct.extractors.odf.odp.OdpToFlatXmlExtractor;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.log4j.Logger;

/**
 * Class to extract the contents from a OASIS OpenDocument Text (ODT) file and
 * save the contents in a new file in XML flat extractor format.
 */
public class OdtToFlatXmlExtractor extends AbstractODFExtractor {

	private static final Logger logger = Logger
			.getLogger(OdtToFlatXmlExtractor.class);

	/**
	 * Principal constructor of the class.
	 * 
	 * @param documentToExtract
	 *            The file to extract the content from.
	 * @throws ExtractionException
	 */
	public OdtToFlatXmlExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);
		this.setFile(documentToExtract);
		this.setOutputType(OutputType.FLAT_XML);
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

		// If unzipping fails because the file is not a zip archive, the file is handed first to
		// the Word binary extractor and then, if that finds no WordDocument stream, to the
		// presentation extractor; any other unzip failure is rethrown.
		try {
			unzipFile();
		} catch (IOException e) {
			cleanup();
			if (e != null && isNotZip(e)) {
				try {
					cleanup();
					DocToFlatXmlExtractor docParser = new DocToFlatXmlExtractor(
							getFile());
					// The fallback extractor writes the whole output itself, so this method
					// returns at once and skips the flat XML steps below.
					delegateResult = docParser.getContent(getOutputFileName(), options,
							externalProperties);
					return;
				} catch (ExtractionException ee) {
					// Which fallback is tried next depends only on the text of the exception
					// message.
					if (ee != null
							&& ee.getMessage().indexOf(
									"Invalid header signature;") >= 0) {
						throw new ExtractionException(
								"The ODT file seems to be in a HTML format", ee);
					} else if (ee != null
							&& ee.getMessage().indexOf(
									"no such entry: \"WordDocument\"") >= 0) {
						// A compound file that has no WordDocument stream is retried as a
						// presentation.
						OdpToFlatXmlExtractor docParser = new OdpToFlatXmlExtractor(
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
		// The output URI is set before the root elements are written; the end document is written
		// only after the page text and extractor result.
		getExtractorResult().setOutputFileURI(getOutputFileName());
		createRootElements(true);
		addExternalProperties();
		// The options map must hold INCLUDE_METADATA, or this unboxing throws a
		// NullPointerException.
		if (options.get("INCLUDE_METADATA").booleanValue())
			getMetaData(FileFormat.ODT);

		getPageText();
		addExtractorResult();
		createEndDocument();
		// The unzip folder is deleted only on the success path; an exception thrown from these
		// steps leaves it in place.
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
		// body is true only between the start and end of a body element, so text outside the body
		// is never collected.
		boolean body = false;
		int pageNumber = 1;
		StringBuffer current = new StringBuffer();
		Map<String, String> masterPage = getMasterPageODT();
		XMLEventReader reader = getEventReaderInstance("content.xml");
		String header = masterPage.get("header");
		String footer = masterPage.get("footer");
		// A header or footer made only of whitespace is not written and does not set the extractor
		// result flag.
		if (header != null && header.trim().length() > 0) {
			createElement("page-header", masterPage.get("header"), null);
			getExtractorResult().setContainsExtractedHeader(true);
		}
		if (footer != null && footer.trim().length() > 0) {
			createElement("page-footer", masterPage.get("footer"), null);
			getExtractorResult().setContainsExtractedFooter(true);
		}

		// With grouped content, soft page breaks are ignored and all text goes into a single
		// page-content element.
		boolean groupContent = options.get("icm.group.content").booleanValue();
		boolean contentCreated = false;
		boolean softPage = false;
		// Text is collected from character events; it is flushed as a page at each soft page
		// break, or in chunks once it exceeds 5000 characters and when the body ends.
		while (reader.hasNext()) {

			XMLEvent event = (XMLEvent) reader.next();

			if (event.isStartElement()) {
				StartElement element = event.asStartElement();
				if (element.getName().getLocalPart()
						.equalsIgnoreCase("body")) {
					body = true;
				}
			}

			if (body && event.isEndElement()) {
				EndElement element = event.asEndElement();
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body = false;

					// After at least one soft page break, the text that remains at the end of the
					// body becomes the last numbered page. current is set to null so that the
					// chunked branch below does not write it a second time. A page-content
					// element still open for a long page is closed by that branch instead.
					if (current != null && !contentCreated
							&& softPage
							&& !groupContent) {
						Map<String, String> mapAttr = new HashMap<String, String>();
						mapAttr.put("page_number",
								String.valueOf(pageNumber++));
						createElement("page-content", current.toString(),
								mapAttr);
						getExtractorResult()
								.setContainsExtractedContent(true);
						current = null;
					}

				}

				// This test sees only end events for soft-page-break, so a self-closing break
				// element counts, since StAX reports an end event for it as well.
				if (body
						&& element.getName().getLocalPart()
								.equalsIgnoreCase("soft-page-break")
						&& !groupContent) {
					// Text made only of whitespace before a break is kept and joins the next page,
					// and the page number does not advance, unless a page-content element opened
					// for a long page is still open: the break ends that page.
					if (current != null && (current.toString().trim().length() > 0 || contentCreated)) {
						Map<String, String> mapAttr = new HashMap<String, String>();
						mapAttr.put("page_number",
								String.valueOf(pageNumber++));
						if (contentCreated) {
							createTextToElement(current.toString());
							createEndElement("page-content");
						} else {
							createElement("page-content", current.toString(),mapAttr);
						}
						getExtractorResult()
								.setContainsExtractedContent(true);
						contentCreated = false;
						current = new StringBuffer();
						softPage = true;
					}
				} else if (current != null
						&& (current.length() > 5000 || !body)) {

					// Opens page-content only once, so later chunks are appended to the same
					// element until a soft page break or the end of the body closes it. After a
					// soft page break it is the next numbered page.
					if (!contentCreated) {
						createStartElement("page-content", softPage ? Collections.singletonMap("page_number", String.valueOf(pageNumber)) : null);
						contentCreated = true;
					}

					createTextToElement(current.toString());
					if (current.toString().trim().length() > 0) {
						getExtractorResult().setContainsExtractedContent(true);
					}
					if (!body) {
						createEndElement("page-content");
					}
					current = new StringBuffer();
				}
			}
			if (body && event.isCharacters()) {
				Characters characters = event.asCharacters();

				current.append(characters.getData());
				// Every character event is followed by a newline, so text split across inline
				// elements ends up on separate lines.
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
			new OdtToFlatXmlExtractor(new File(
					"/home/jdoe/Downloads/sample-document.odt")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}

}
