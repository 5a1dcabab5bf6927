package com.ibm.dcct.extractors.odf.odp;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.ppt.PptToTxtExtractor;
import com.ibm.dcct.extractors.ms.pptx.PptxToTxtExtractor;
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
 * This class has the extraction capabilities for .odp files and return a plain text
 * file. 
 * 
 * 
 * */
public class OdpToTxtExtractor extends AbstractODFExtractor {

	private static final Logger logger = Logger.getLogger(OdpToTxtExtractor.class);
	
	/**
	 * the default constructor
	 * 
	 * @throws ExtractionException 
	 * */
	public OdpToTxtExtractor(File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		setOutputType(OutputType.PLAIN_TEXT);
		options = loadOptions();

	}

	/**
	 * this method will be used to start the extraction process
	 * 
	 * @throws ExtractionException
	 *             if the extractor has some problems extracting the contents of de
	 *             document, a ExtractionException will be thrown, with more
	 *             details on what is causing the exception.
	 * */
	@Override
	public void extract() throws ExtractionException {
		parseDocument();
	}

	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options,
			final Map<String, String> externalProperties, String workDirectory) throws ExtractionException {
		setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	@Override
	public ExtractorResult getContent(final String outputFileName, final Map<String, Boolean> options,
			final Map<String, String> externalProperties) throws ExtractionException {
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
	 * another method that parse the document to plain text file to extract the contents
	 * of the document
	 * 
	 * @throws ExtractionException
	 *             if the extractor has some problems extracting the contents of de
	 *             document, a ExtractionException will be thrown, with more
	 *             details on what is causing the exception. 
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
						// Release this extractor's resources before another extractor takes over
						// the same file.
						cleanup();
						delegateResult = new PptToTxtExtractor(getFile()).getContent(getOutputFileName(), options,
								externalProperties);
						// The delegate has produced the whole output, so the metadata and slide
						// steps below must not run for this file.
						return;
					} catch (OfficeXmlFileException oe) {
						// POI rejects OOXML data in the binary reader with this message, so the
						// file is handed to the PPTX extractor instead.
						if (oe != null && oe.getMessage().lastIndexOf(
								"The supplied data appears to be in the Office 2007+ XML") >= 0) {
							cleanup();
							delegateResult = new PptxToTxtExtractor(getFile()).getContent(getOutputFileName(), options,
									externalProperties);
							return;
						} else {
							throw new ExtractionException(oe);
						}

					} catch (ExtractionException ee) {
						// The binary reader reports this signature error when the bytes are
						// neither zip nor OLE2. The error is reworded to point at an HTML file
						// saved with an .odp name.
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
			getExtractorResult().setOutputFileURI(getOutputFileName());
			createRootElements(true);
			addExternalProperties();
		}
		// The option map must hold INCLUDE_METADATA. Unboxing a missing key throws a
		// NullPointerException.
		if (options.get("INCLUDE_METADATA")) {
			getMetaData(FileFormat.ODP);
		}
		getPageText();
		addExtractorResult();
		deleteUnzipFolder();
		cleanup();
		logger.info("Finished extracting contents to flat xml.");
	}
	
	/**
	 * this method parse the content.xml document to get the contents of each slide
	 * and writes them to the plain text output
	 * 
	 * */
	//TODO - check if the page name attribute can be zero length. I don't think so
	public void getPageText() throws ExtractionException {
		// The slide flag is set on the first draw:page and never cleared afterwards. From then on,
		// presentation elements are read only as notes, not as header or footer declarations.
		boolean body = false, slide = false, notes = false;
		StringBuffer current = new StringBuffer(), currentAttributeName = new StringBuffer(),
				currentContent = new StringBuffer(), currentNotes = new StringBuffer(), slideText = new StringBuffer();

		Map<String, String> headerfooter = new HashMap<String, String>();
		Map<String, String> slideAttributes = new HashMap<String, String>();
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
					// Before the first slide, every presentation-prefixed element is taken as a
					// header or footer declaration. Its name becomes the key in headerfooter.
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
						// Text gathered since the page opened is the slide body. Text inside notes
						// is kept apart in currentNotes.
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
						// Stores the declaration text under its name. A slide later finds it
						// through use-header-name or use-footer-name.
						headerfooter.put(currentAttributeName.toString(), current.toString());
						currentAttributeName = new StringBuffer();
						current = new StringBuffer();
					}

					else if (element.getName().getPrefix().equalsIgnoreCase("presentation")
							&& element.getName().getLocalPart().equalsIgnoreCase("notes")) {
						currentNotes.append(current.toString());
						current = new StringBuffer();
					}

					else if (element.getName().getPrefix().equalsIgnoreCase("draw")
							&& element.getName().getLocalPart().equalsIgnoreCase("page")) {
						// Each slide is written in the order master text, header, body, footer,
						// notes, trailing text, each part ending with a newline. If the slide's
						// master name is not in the map, the text "null" is appended. A slide
						// without notes has its whole text still in current.
						if (!notes) {
							currentContent.append(current);
							current = new StringBuffer();
						}
						if (!(masterPage.get("masterPageContent") == null)) {

							slideText.append(
									masterPage.get("masterPageContent").get(slideAttributes.get("master-page-name")))
									.append("\n");
						}
						if (!(headerfooter.get(slideAttributes.get("use-header-name")) == null)) {
							slideText.append(headerfooter.get(slideAttributes.get("use-header-name"))).append("\n");
						}
						// Unlike the XML extractor, whitespace-only body text does not count as
						// extracted content.
						if (currentContent != null && currentContent.toString().trim().length() > 0) {
							getExtractorResult().setContainsExtractedContent(true);
						}
						slideText.append(currentContent.toString()).append("\n");

						if (!(headerfooter.get(slideAttributes.get("use-footer-name")) == null)) {
							slideText.append(headerfooter.get(slideAttributes.get("use-footer-name"))).append("\n");
						}

						if (!currentNotes.toString().equalsIgnoreCase("")) {
							slideText.append(currentNotes.toString()).append("\n");
						}
						if (!current.toString().equalsIgnoreCase("")) {
							slideText.append(current.toString()).append("\n");
						}
						// Writes one slide at a time. slideText is reset below so slides are never
						// repeated.
						writeText(slideText.toString());
						// Attributes are reset too, so a slide missing one does not keep the
						// previous slide's value.
						notes = false;
						slideAttributes = new HashMap<String, String>();
						currentNotes = new StringBuffer();
						currentContent = new StringBuffer();
						current = new StringBuffer();
						slideText = new StringBuffer();

					}
				}
			}

			if (body && event.isCharacters()) {
				Characters characters = (Characters) event;
				if (body) {
					current.append(characters.getData());
				}
				if (slide) {
					// Inside slides each character chunk is followed by a newline. For example,
					// the chunks "Title" and "Body" give "Title\nBody\n".
					current.append("\n");
				}

			}
		}
	}
	/**
	 * 
	 * Main method for unit testing
	 * 
	 * */
	public static void main(String[] args) {
		try {
			new OdpToTxtExtractor(new File(
					"/home/user/Downloads/sample_presentation.odp"))
							.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}

	}

}
