/*
 * Turns an OpenDocument presentation into nested XML, with one page element for each slide.
 * parseDocument unzips the file, writes the root elements, optional metadata and the pages, then
 * closes the document and removes the unzip folder. If unzipping fails because the file is not a
 * zip archive, the work is handed to the PPT extractor, and then to the PPTX one, and their result
 * is kept in delegateResult. getPageText walks content.xml as a StAX event stream. It collects
 * header and footer texts declared before the first slide, then the body text, notes and trailing
 * text of each slide.
 */
package com.ibm.dcct.extractors.odf.odp;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.ppt.PptToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToNestedXmlExtractor;
import com.ibm.dcct.extractors.odf.AbstractODFExtractor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.log4j.Logger;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;

/**
 * This class has the extraction capabilities for .odp files and return an XML
 * 
 * */
public class OdpToNestedXmlExtractor extends AbstractODFExtractor {

	private static final Logger logger = Logger.getLogger(OdpToNestedXmlExtractor.class);

	/**
	 * the default constructor
	 * 
	 * @throws ExtractionException
	 * */
	public OdpToNestedXmlExtractor(File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.NESTED_XML);
		// Default options let extract() run without getContent; parseDocument unboxes
		// INCLUDE_METADATA, so that key must be present in whichever map is in use.
		options = loadOptions();
	}

	/**
	 * this method will be used to start the extraction process
	 * 
	 * @throws ExtractionException
	 * */
	@Override
	public void extract() throws ExtractionException {
		parseDocument();
	}

	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options,
			final Map<String, String> externalProperties, String workDirectory) throws ExtractionException {

		setWorkDirectory(workDirectory);
		// The work directory is set before the shared three-argument path runs, so unzipping uses
		// it.
		return getContent(outputFileName, options, externalProperties);
	}

	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options,
			final Map<String, String> externalProperties) throws ExtractionException {
		// Stored on the instance because parseDocument and the fallback extractors read these
		// fields rather than the parameters.
		this.options = options;
		this.externalProperties = externalProperties;
		//Check if input values are correct
		validateOptions(new String[] { "INCLUDE_METADATA", "INCLUDE_MASTER_TEXT", "INCLUDE_FOOTERS",
				"INCLUDE_HEADERS", "INCLUDE_INHERITED_TEXT", "INCLUDE_SHEET_NAMES",
				"icm.group.footer", "icm.group.content", "icm.group.header", "icm.group.inheritedText" });
		
		setOutputFileName(outputFileName);
		parseDocument();
		return getExtractorResult();

	}

	/**
	 * this method is used to parse the compound document and hand the control to
	 * another methods that parse the document to flat xml to extract the contents
	 * and metadata of the document
	 * 
	 * @throws ExtractionException
	 * */
	@Override
	protected void parseDocument() throws ExtractionException {
		if (getFile() != null) {
			logger.info("Starting to extract the OpenDocument text document \"" + getFile().getName()
					+ "\" to flat xml format.");
			try {
				unzipFile();
			} catch (IOException e) {
				// Only these messages (Java 8, Java 9 on) mean "not a zip archive". The file is then
				// retried as a legacy binary presentation; any other unzip failure is fatal.
				if (e != null && isNotZip(e)) {
					try {
						// Partial unzip state is cleared before handing off; the return skips
						// every later step, so the delegate alone produces the output.
						cleanup();
						delegateResult = new PptToNestedXmlExtractor(getFile()).getContent(getOutputFileName(), options,
								externalProperties);
						return;
					} catch (OfficeXmlFileException oe) {
						// The binary reader rejects an Office 2007+ XML file with this message,
						// which decides whether to retry as PPTX.
						if (oe != null && oe.getMessage().lastIndexOf(
								"The supplied data appears to be in the Office 2007+ XML") >= 0) {
							cleanup();
							delegateResult = new PptxToNestedXmlExtractor(getFile()).getContent(getOutputFileName(), options,
									externalProperties);
							return;
						} else {
							throw new ExtractionException(oe);
						}

					} catch (ExtractionException ee) {
						// A header signature failure from the binary reader is reported as an
						// HTML-format file.
						if (ee != null && ee.getMessage().indexOf("Invalid header signature;") >= 0) {
							throw new ExtractionException("The ODP file seems to be in a HTML format", ee);
						} else {
							throw new ExtractionException(ee);
						}
					}
				} else {
					logger.error("There was an error trying to unzip the file " + getFile().getName(), e);
					throw new ExtractionException("There was an error trying to unzip the file " + getFile().getName(), e);
				}
			}
			// Root elements are written only when a file is set, while the metadata and page steps
			// below run in every case.
			createRootElements(true);
			getExtractorResult().setOutputFileURI(getOutputFileName());
			addExternalProperties();
		}
		// Metadata is written before any page, so it leads the output.
		if (options.get("INCLUDE_METADATA")) {
			createStartElement("metadata");
			getMetaData(FileFormat.ODP);
			createEndElement("metadata");
		}
		getPageText();
		addExtractorResult();
		createEndDocument();
		// The unzip folder is deleted only after content.xml has been fully read by getPageText.
		deleteUnzipFolder();
		cleanup();
		logger.info("Finished extracting contents to flat xml.");
	}

	/**
	 * this method parse the content.xml document to get the contents that is going
	 * to be placed after the metadata elements in the flat xml output document
	 * 
	 * @throws ExtractionException
	 * */
	// TODO - check if the page name attribute can be zero length. I don't think so
	public void getPageText() throws ExtractionException {
		// body is true between the start and end of the body element; slide turns true at the
		// first draw:page and is never reset, so only elements before the first slide are read as
		// header or footer declarations.
		boolean body = false, slide = false, notes = false;
		int slidenumber = 1;
		StringBuffer current = new StringBuffer(), currentAttributeName = new StringBuffer(),
				currentContent = new StringBuffer(), currentNotes = new StringBuffer();
		Map<String, String> headerfooter = new HashMap<String, String>();
		Map<String, String> slideAttributes = new HashMap<String, String>();
		// Outer key "masterPageContent" maps master page names to their text.
		Map<String, Map<String, String>> masterPage = getMasterPage();

		XMLEventReader parser = getEventReaderInstance("content.xml");
		while (parser.hasNext()) {
			XMLEvent event = (XMLEvent) parser.next();
			if (event.isStartElement()) {
				StartElement element = (StartElement) event;
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body = true;
				}
				if (body) {
					// Before the first slide, every presentation-prefixed start element adds its
					// name attribute to currentAttributeName, and its text gathers in current.
					if (!slide && element.getName().getPrefix().equalsIgnoreCase("presentation")) {
						Iterator attributes = element.getAttributes();
						while (attributes.hasNext()) {
							Attribute attr = (Attribute) attributes.next();
							if (attr.getName().getLocalPart().equalsIgnoreCase("name")) {
								currentAttributeName.append(attr.getValue());
								break;
							}
						}
					} else if (element.getName().getPrefix().equalsIgnoreCase("draw")
							&& element.getName().getLocalPart().equalsIgnoreCase("page")) {
						// current is emptied so declaration text does not leak into the slide;
						// only the name, footer and master-page attributes are kept.
						slide = true;
						current = new StringBuffer();
						Iterator attributes = element.getAttributes();
						while (attributes.hasNext()) {
							Attribute attr = (Attribute) attributes.next();
							if (attr.getName().getLocalPart().equalsIgnoreCase("name")
									|| attr.getName().getLocalPart().equalsIgnoreCase("use-footer-name")
									|| attr.getName().getLocalPart().equalsIgnoreCase("master-page-name")) {
								slideAttributes.put(attr.getName().getLocalPart(), attr.getValue());
							}
						}
					}

					else if (element.getName().getPrefix().equalsIgnoreCase("presentation")
							&& element.getName().getLocalPart().equalsIgnoreCase("notes")) {
						// The slide text read so far becomes the content, and current now collects
						// the notes text.
						notes = true;
						currentContent.append(current);
						current = new StringBuffer();
						Iterator attributes = element.getAttributes();
						while (attributes.hasNext()) {
							Attribute attr = (Attribute) attributes.next();
							if (attr.getName().getLocalPart().equalsIgnoreCase("use-header-name")) {
								slideAttributes.put(attr.getName().getLocalPart(), attr.getValue());
							}
						}
					}
				}

			}
			if (body && event.isEndElement()) {
				EndElement element = (EndElement) event;
				if (element.getName().getLocalPart().equalsIgnoreCase("body")) {
					body = false;
				}
				if (body) {
					if (!slide && element.getName().getPrefix().equalsIgnoreCase("presentation")) {
						// For example, a declaration named "ftr1" whose text is "Page" gives
						// headerfooter {"ftr1": "Page"}; both buffers are then emptied for the
						// next declaration.
						headerfooter.put(currentAttributeName.toString(), current.toString());
						currentAttributeName = new StringBuffer();
						current = new StringBuffer();
					}

					else if (element.getName().getPrefix().equalsIgnoreCase("presentation")
							&& element.getName().getLocalPart().equalsIgnoreCase("notes")) {
						// After notes close, any text up to the end of the page stays in current
						// and is written as comments.
						currentNotes.append(current.toString());
						current = new StringBuffer();
					}

					else if (element.getName().getPrefix().equalsIgnoreCase("draw")
							&& element.getName().getLocalPart().equalsIgnoreCase("page")) {
						// A slide without notes has its whole text still in current.
						if (!notes) {
							currentContent.append(current);
							current = new StringBuffer();
						}
						createStartElement("page");
						// page_name is passed as null when the slide has no name attribute.
						createAttribute("page_name", slideAttributes.get("name"));
						// Numbers start at 1 and grow by one at each page end, so the third slide
						// gets "3".
						createAttribute("page_number", String.valueOf(slidenumber++));
						// The element is written whenever the master map exists, even if this
						// slide's master name finds no text.
						if (!(masterPage.get("masterPageContent") == null)) {
							createElement("master-page-content",
									masterPage.get("masterPageContent").get(slideAttributes.get("master-page-name")),
									null);
						}
						// The header name comes from the notes element, so a slide without notes
						// gets no header.
						if (!(headerfooter.get(slideAttributes.get("use-header-name")) == null)) {
							createElement("header", headerfooter.get(slideAttributes.get("use-header-name")), null);
						}
						// No trim is done, so whitespace-only content also marks the result as
						// holding content.
						if (currentContent != null && currentContent.toString().length() > 0) {
							getExtractorResult().setContainsExtractedContent(true);
						}
						createElement("content", currentContent.toString(), null);

						if (!(headerfooter.get(slideAttributes.get("use-footer-name")) == null)) {
							createElement("footer", headerfooter.get(slideAttributes.get("use-footer-name")), null);
						}
						// Notes and comments are written only when non-empty, unlike content,
						// which is always written.
						if (!currentNotes.toString().equalsIgnoreCase("")) {
							createElement("notes", currentNotes.toString(), null);
						}
						if (!current.toString().equalsIgnoreCase("")) {
							createElement("comments", current.toString(), null);
						}
						createEndElement("page");
						// Buffers and attributes are reset so the next slide starts empty.
						notes = false;
						slideAttributes = new HashMap<String, String>();
						currentNotes = new StringBuffer();
						currentContent = new StringBuffer();
						current = new StringBuffer();
					}
				}
			}

			if (body && event.isCharacters()) {
				Characters characters = (Characters) event;
				if (body) {
					// Inside slides a newline follows each text chunk, so "Hello" and "World"
					// become "Hello\nWorld\n"; before the first slide, chunks are joined with
					// nothing between them.
					current.append(characters.getData());
				}
				if (slide) {
					current.append("\n");
				}

			}
		}
	}

	/*
	 * Main method for testing
	 * */
	public static void main(String[] args) {
		// Runs the default-options path through extract(); any failure is only printed.
		try {
			new OdpToNestedXmlExtractor(new File(
					"/home/user/Downloads/sample_presentation.odp"))
							.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
