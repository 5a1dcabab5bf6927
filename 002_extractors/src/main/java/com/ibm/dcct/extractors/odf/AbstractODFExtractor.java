package com.ibm.dcct.extractors.odf;

import com.ibm.dcct.extractors.AbstractExtractor;
import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.to.odf.AutomaticStyles;
import com.ibm.dcct.extractors.to.odf.Content;
import com.ibm.dcct.extractors.to.odf.MasterPageInfo;
import com.ibm.dcct.extractors.to.odf.Page;
import com.ibm.dcct.extractors.to.odf.PageContent;
import com.ibm.dcct.extractors.to.odf.PageNote;
import com.ibm.dcct.extractors.to.odf.PageNotesContent;
import com.ibm.dcct.extractors.to.odf.PresentationData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.EventFilter;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.EndElement;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.log4j.Logger;

/**
 * This is the parent class for all other ODF extractors.
 */
public abstract class AbstractODFExtractor extends AbstractExtractor {

	private XMLInputFactory factory = null;
	private InputStreamReader reader = null;
	private XMLEventReader eventReader = null;
	private XMLEventReader filteredEventReader = null;
	private static final Logger logger = Logger.getLogger(AbstractODFExtractor.class);
	private Set<String> headerSet = new HashSet<String>();
	private Set<String> footerSet = new HashSet<String>();
	private Set<String> menuHeaderSet = new HashSet<String>();
	private Set<String> menuFooterSet = new HashSet<String>();
	private Set<String> noteHeaderSet = new HashSet<String>();
	private Set<String> noteFooterSet = new HashSet<String>();
	private Set<String> menuNoteHeaderSet = new HashSet<String>();
	private Set<String> menuNoteFooterSet = new HashSet<String>();
	/** The result of the extractor that a file which is no zip archive was handed to. */
	protected ExtractorResult delegateResult = null;

	public AbstractODFExtractor(File f) throws ExtractionException {
		super(f);
	}

	/**
	 * Each call replaces the factory, the readers and the filtered reader held in fields. A caller
	 * must call closeXMLReader before opening another part, or the earlier file reader is no
	 * longer reachable through these fields.
	 */
	protected XMLEventReader getEventReaderInstance(String xmlFile) throws ExtractionException {
		factory = XMLInputFactory.newInstance();
		// External entity support is turned off so that references in the unzipped document parts
		// are not resolved while parsing. The filter below also drops any entity reference events.
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		try {
			// The work directory is prefixed directly with no separator added, so getWorkDirectory
			// must already end with one. For example, "/tmp/x/" plus "meta.xml" gives
			// "/tmp/x/meta.xml".
			// The parts of an OpenDocument package are UTF-8, whatever the platform's charset.
			reader = new InputStreamReader(new FileInputStream(getWorkDirectory() + xmlFile), StandardCharsets.UTF_8);
		} catch (FileNotFoundException e) {
			throw new ExtractionException(e);
		}

		try {
			eventReader = factory.createXMLEventReader(reader);
		} catch (XMLStreamException e) {
			/** Check if the file is password protected */
			if (e.getMessage() == null || e.getMessage().equalsIgnoreCase("invalid second half of surrogate pair") || e.getMessage().equalsIgnoreCase("invalid first half of surrogate pair")) {
				throw new ExtractionException("The file that you are trying to extract is protected by a password. It is not possible to extract its content.", e);
			}

			throw new ExtractionException(e);
		}

		try {
			filteredEventReader = factory.createFilteredReader(eventReader, new EventFilter() {
				public boolean accept(XMLEvent event) {
					// Processing instructions, document start and end, and entity references are
					// dropped. Callers then see only element, character and other content events,
					// and every loop below can assume the first event belongs to the document
					// body.
					if (event.isProcessingInstruction() || event.isStartDocument() || event.isEndDocument() || event.isEntityReference()) {
						return false;
					} else {
						return true;
					}
				}
			});
		} catch (XMLStreamException e) {
			throw new ExtractionException(e);
		}

		return filteredEventReader;
	}

	/**
	 * Streams are closed from the outermost wrapper inward: the filtered reader, then the event
	 * reader, then the file reader. Each field is set to null afterwards, so calling this method
	 * again, or calling cleanup later, does nothing for streams already closed.
	 */
	protected void closeXMLReader() {
		if (filteredEventReader != null) {
			try {
				filteredEventReader.close();
			} catch (Exception e) {
				// Eat the exception. The cleanup is not mandatory.
			}
			filteredEventReader = null;
		}
		if (eventReader != null) {
			try {
				eventReader.close();
			} catch (Exception e) {
				// Eat the exception. The cleanup is not mandatory.
			}
			eventReader = null;
		}
		if (reader != null) {
			try {
				reader.close();
			} catch (Exception e) {
				// Eat the exception. The cleanup is not mandatory.
			}
			reader = null;
		}
	}

	@Override
	protected void extractEmbeddedObjects(OutputType type) throws ExtractionException {
	}

	/** Whether unzipping failed because the file is no zip archive, in the words of Java 8 or of Java 9 on. */
	protected static boolean isNotZip(IOException e) {
		return e.getMessage().equalsIgnoreCase("error in opening zip file")
				|| e.getMessage().equalsIgnoreCase("zip END header not found");
	}

	/** After a fallback to another extractor, that extractor's result is this one's. */
	@Override
	public ExtractorResult getExtractorResult() {
		return delegateResult != null ? delegateResult : super.getExtractorResult();
	}

	/**
	 * Get the metadata information from the meta.xml file.
	 * 
	 * @param mimeType
	 * @throws ExtractionException
	 */
	protected void getMetaData(FileFormat mimeType) throws ExtractionException {
		boolean meta = true;
		String name = "";
		String customName = "";
		String value = "";

		XMLEventReader eventReader = null;
		try {
			eventReader = getEventReaderInstance("meta.xml");
		} catch (ExtractionException e) {
			/** The meta.xml file does not exist. */
			if (e != null && e.getMessage().lastIndexOf("(No such file or directory)") >= 0) {
				closeXMLReader();
				return;
			}
			throw e;
		}

		ODFMetadata odfMetadata = new ODFMetadata();
		/** Read the whole meta file to create the HashMap that holds metadata info. */
		try {
			while (eventReader.hasNext()) {
				XMLEvent event = (XMLEvent) eventReader.next();

				if (event.isStartElement()) {
					StartElement startElement = event.asStartElement();
					// name is the local name of the most recently opened element. Character data
					// is keyed by it, so <meta:generator>X</meta:generator> stores "generator" =
					// "X".
					name = startElement.getName().getLocalPart();

					// Once a user-defined element is seen, meta stays false for the rest of the
					// file. From then on, all character data goes into the user-defined map under
					// the most recent custom name, and none goes into the standard map.
					if (startElement.getName().getLocalPart().equalsIgnoreCase("user-defined")) {
						meta = false;
					}

					/** Read the number of pages of the file. */
					if (startElement.getName().getLocalPart().equalsIgnoreCase("document-statistic")) {
						Iterator<?> it = startElement.getAttributes();
						while (it.hasNext()) {
							Attribute attribute = (Attribute) it.next();

							// Both table-count for spreadsheets and page-count for text documents
							// map to the same "number-of-pages" key. If both appear, the attribute
							// read last wins.
							if (attribute.getName().getLocalPart().equalsIgnoreCase("table-count") || attribute.getName().getLocalPart().equalsIgnoreCase("page-count")) {
								odfMetadata.getMeta().put("number-of-pages", attribute.getValue());
								getExtractorResult().setContainsExtractedMetadata(true);
							}
						}
					}

					/** Read the custom-property attribute. */
					if (startElement.getName().getLocalPart().equalsIgnoreCase("user-defined")) {
						Iterator<?> it = startElement.getAttributes();
						while (it.hasNext()) {
							Attribute attribute = (Attribute) it.next();
							if (attribute.getName().getLocalPart().equalsIgnoreCase("name")) {
								customName = attribute.getValue();
								getExtractorResult().setContainsExtractedMetadata(true);
							}
						}
					}
				}

				/** Get the data from the elements */
				if (event.isCharacters()) {
					Characters characteres = event.asCharacters();
					// Each character event replaces the value stored under the current key. It is
					// not appended, so only the last text chunk for a key is kept.
					value = characteres.getData();

					/** Fill the metadata HashMap */
					if (meta) {
						odfMetadata.getMeta().put(stripInvalidCharacterElement(name), value);
					} else {
						odfMetadata.getUserDefined().put(stripInvalidCharacterElement(customName), value);
					}
				}
			}

		} catch (Exception e) {
			// A parse error whose message contains "in prolog; expected" is reported as a
			// password-protected file. Every other failure is wrapped unchanged.
			if (e.getMessage() != null && e.getMessage().lastIndexOf("in prolog; expected") >= 0) {
				throw new ExtractionException("The file that you are trying to extract is protected by a password. It is not possible to extract its content.", e);
			}
			throw new ExtractionException(e);
		}

		/** Close the reader */
		closeXMLReader();

		StringBuffer plainText = new StringBuffer();
		/** Create the metadata info in the desired output type. */
		if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
			plainText.append("begin-metadata").append("\n");
		}

		for (Map.Entry<String, String> entry : odfMetadata.getMeta().entrySet()) {
			// Entries with an empty key or an empty value are never written, whatever the output
			// type.
			if (entry.getKey().equalsIgnoreCase("") || entry.getValue().equalsIgnoreCase("")) {
				continue;
			}
			/** Use - to seperate nested-xml elements */
			if (getOutputType().equals(OutputType.FLAT_XML)) {
				createElement("metadata-" + stripInvalidCharacterElement(entry.getKey()), entry.getValue(), null);
				getExtractorResult().setContainsExtractedMetadata(true);
			} else if (getOutputType().equals(OutputType.NESTED_XML)) {
				createElement(stripInvalidCharacterElement(entry.getKey()), entry.getValue(), null);
				getExtractorResult().setContainsExtractedMetadata(true);
			} else if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
				plainText.append("\t").append(stripInvalidCharacterElement(entry.getKey())).append("=").append(entry.getValue()).append("\n");
				getExtractorResult().setContainsExtractedMetadata(true);
			}
		}

		/** Add the File name and the mime type to the file */
		if (getOutputType().equals(OutputType.FLAT_XML)) {
			createElement("metadata-file-name", getFile().getName(), null);
			createElement("metadata-mime-type", mimeType.getMimeName(), null);
		} else if (getOutputType().equals(OutputType.NESTED_XML)) {
			createElement("file-name", getFile().getName(), null);
			createElement("mime-type", mimeType.getMimeName(), null);
		} else if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
			plainText.append("\t").append("file-name").append("=").append(getFile().getName()).append("\n");
			plainText.append("\t").append("mime-type").append("=").append(mimeType.getMimeName()).append("\n");
		}

		// The custom-property wrapper element is written only for nested XML, and only when at
		// least one custom property exists. Plain text always gets the begin and end markers, even
		// when the block is empty.
		if (odfMetadata.getUserDefined().size() > 0 && !getOutputType().equals(OutputType.PLAIN_TEXT) && !getOutputType().equals(OutputType.FLAT_XML)) {
			/** Add the custom-properties tag */
			createStartElement("custom-property");
		} else if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
			plainText.append("\t").append("begin-custom-property").append("\n");
		}

		/** Add each custom-property element to the output file. */
		for (Map.Entry<String, String> entry : odfMetadata.getUserDefined().entrySet()) {
			if (getOutputType().equals(OutputType.FLAT_XML)) {
				Map<String, String> attributes = new HashMap<String, String>();
				attributes.put("name", entry.getKey());
				attributes.put("value", entry.getValue());
				// The type attribute is always written empty. The property's type is not read from
				// meta.xml.
				attributes.put("type", "");
				createElement("metadata-custom-property-" + stripInvalidCharacterElement(entry.getKey()), entry.getValue(), attributes);
			} else if (getOutputType().equals(OutputType.NESTED_XML)) {
				createStartElement("attribute");

				createElement("name", stripInvalidCharacterElement(entry.getKey()), null);
				createElement("value", entry.getValue(), null);
				createEndElement("attribute");
			} else if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
				// Plain text writes the raw custom name here, while the XML branches pass it
				// through stripInvalidCharacterElement first.
				plainText.append("\t").append("\t").append(entry.getKey()).append(" = ").append(entry.getValue()).append("\n");
			}
		}

		/** Add the closing tag for the custom property */
		if (odfMetadata.getUserDefined().size() > 0 && !getOutputType().equals(OutputType.PLAIN_TEXT) && !getOutputType().equals(OutputType.FLAT_XML)) {
			createEndElement("custom-property");
		} else if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
			plainText.append("\t").append("end-custom-property").append("\n");
		}

		// Plain text is gathered in one buffer and written once, only after every section,
		// including the end marker, has been appended.
		if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
			/* Add the closing tag for the metadata */
			plainText.append("end-metadata").append("\n");
			writeText(plainText.toString());
		}
	}

	/**
	 * Returns the master-page information of the document. For ODT will contain the header and footer information. For
	 * ODP contain the whole master-page:
	 * 
	 * <pre>
	 * <style:master-page style:name=&quot;Default&quot; style:display-name=&quot;Custom&quot; style:page-layout-name=&quot;mstpl28&quot; draw:style-name=&quot;dp7&quot;&gt;
	 * 	&lt;style:style style:name=&quot;Standard&quot; style:family=&quot;presentation&quot;/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;presentation:notes style:page-layout-name=&quot;PM1&quot; draw:style-name=&quot;gr5&quot;&gt;
	 * 		&lt;draw:page-thumbnail/&gt;
	 * 		&lt;draw:frame/&gt;
	 * 		&lt;draw:frame/&gt;
	 * 	&lt;/presentation:notes&gt;
	 * &lt;/style:master-page&gt;
	 * &lt;style:master-page style:name=&quot;Default2&quot; style:display-name=&quot;Custom2&quot; style:page-layout-name=&quot;mstpl28&quot; draw:style-name=&quot;dp7&quot;&gt;
	 * 	&lt;style:style style:name=&quot;Standard&quot; style:family=&quot;presentation&quot;/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;presentation:notes style:page-layout-name=&quot;PM1&quot; draw:style-name=&quot;gr5&quot;&gt;
	 * 		&lt;draw:page-thumbnail/&gt;
	 * 		&lt;draw:frame/&gt;
	 * 		&lt;draw:frame/&gt;
	 * 	&lt;/presentation:notes&gt;
	 * &lt;/style:master-page&gt;
	 * </pre>
	 * 
	 * 
	 * @return
	 * @throws ExtractionException
	 */
	protected Map<String, Map<String, String>> getMasterPage() throws ExtractionException {
		XMLEventReader eventReader = getEventReaderInstance("styles.xml");
		StringBuffer sb = new StringBuffer();
		Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
		Map<String, String> temDisplayName = new HashMap<String, String>();
		Map<String, String> temMasterPageContent = new HashMap<String, String>();

		/** Master page name state */
		String masterPageName = "";

		try {
			while (eventReader.hasNext()) {
				XMLEvent event = (XMLEvent) eventReader.next();

				/** Set / reset flags */
				if (event.isStartElement()) {
					StartElement startElement = event.asStartElement();
					if (startElement.getName().getLocalPart().equalsIgnoreCase("master-page")) {
						Iterator<?> it = startElement.getAttributes();
						while (it.hasNext()) {
							Attribute attribute = (Attribute) it.next();

							/** Get the master page name */
							if (attribute.getName().getLocalPart().equalsIgnoreCase("name")) {
								masterPageName = attribute.getValue();

								/** Get the master page display name */
							} else if (attribute.getName().getLocalPart().equalsIgnoreCase("display-name")) {
								temDisplayName.put(masterPageName, attribute.getValue());
							}
						}
					}
				}

				if (event.isEndElement()) {
					EndElement endElement = event.asEndElement();
					if (endElement.getName().getLocalPart().equalsIgnoreCase("master-page")) {
						// sb holds every text chunk since the previous master-page end, each
						// followed by a newline. Text outside a master page is therefore counted
						// toward the next one.
						temMasterPageContent.put(masterPageName, sb.toString());
						sb = new StringBuffer();
					}
				}

				/** Get the master page text */
				if (event.isCharacters()) {
					Characters characters = event.asCharacters();
					sb.append(characters.getData()).append("\n");
				}
			}
		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage().lastIndexOf("in prolog; expected") >= 0) {
				throw new ExtractionException("The file that you are trying to extract is protected by a password. It is not possible to extract its content.", e);
			}
			throw new ExtractionException(e);
		}

		/** Close the reader */
		closeXMLReader();

		result.put("displayName", temDisplayName);

		// "displayName" is always present in the result, even when empty. "masterPageContent" is
		// present only if at least one master page ended.
		if (temMasterPageContent.size() > 0) {
			result.put("masterPageContent", temMasterPageContent);
		}

		return result;
	}

	/**
	 * Returns the master-page information of the document. For ODS will contain the header and footer information:
	 * 
	 * <pre>
	 * <style:master-page style:name=&quot;Default2&quot; style:page-layout-name=&quot;PM2&quot;&gt;
	 * 	&lt;style:header&gt;
	 * 		&lt;style:region-left&gt;
	 * 			&lt;text:p text:style-name=&quot;P1&quot;&gt;&lt;text:sheet-name&gt;???&lt;/text:sheet-name&gt;&lt;/text:p&gt;
	 * 		&lt;/style:region-left&gt;
	 * 		&lt;style:region-center&gt;
	 * 			&lt;text:p text:style-name=&quot;P1&quot;&gt;&lt;text:title&gt;Title&lt;/text:title&gt;&lt;/text:p&gt;
	 * 		&lt;/style:region-center&gt;
	 * 		&lt;style:region-right&gt;
	 * 			&lt;text:p text:style-name=&quot;P1&quot;&gt;&lt;text:date style:data-style-name=&quot;N2&quot; text:date-value=&quot;2010-11-19&quot;&gt;11/19/2010&lt;/text:date&gt;, &lt;text:time&gt;17:31:11&lt;/text:time&gt;&lt;/text:p&gt;
	 * 		&lt;/style:region-right&gt;
	 * 	&lt;/style:header&gt;
	 * 	&lt;style:footer&gt;
	 * 		&lt;text:p text:style-name=&quot;P1&quot;&gt;Page &lt;text:page&gt;1&lt;/text:page&gt;&lt;/text:p&gt;
	 * 	&lt;/style:footer&gt;
	 * &lt;/style:master-page&gt;
	 * </pre>
	 * 
	 * @return
	 * @throws ExtractionException
	 */
	protected Map<String, Map<String, String>> getMasterPageODS() throws ExtractionException {
		XMLEventReader eventReader = getEventReaderInstance("styles.xml");
		StringBuffer sb = new StringBuffer();
		Map<String, Map<String, String>> result = new HashMap<String, Map<String, String>>();
		Map<String, String> temMap = new HashMap<String, String>();
		String masterPageName = "";
		boolean reading = false;

		try {
			while (eventReader.hasNext()) {
				XMLEvent event = (XMLEvent) eventReader.next();

				/** Set / reset flags */
				if (event.isStartElement()) {
					StartElement startElement = event.asStartElement();
					if (startElement.getName().getLocalPart().equalsIgnoreCase("master-page")) {
						Iterator<?> it = startElement.getAttributes();
						while (it.hasNext()) {
							Attribute attribute = (Attribute) it.next();

							/** Get the master page name */
							if (attribute.getName().getLocalPart().equalsIgnoreCase("name")) {
								masterPageName = attribute.getValue();
								// Only the name attribute is needed here, so the loop stops as
								// soon as it is found.
								break;
							}
						}
					} else if (startElement.getName().getLocalPart().equalsIgnoreCase("header")) {
						reading = true;
					} else if (startElement.getName().getLocalPart().equalsIgnoreCase("footer")) {
						reading = true;
					}
				}

				if (event.isEndElement()) {
					EndElement endElement = event.asEndElement();
					if (endElement.getName().getLocalPart().equalsIgnoreCase("master-page")) {
						sb = new StringBuffer();
						// Each master page maps to its own map holding "header" and/or "footer". A
						// page without non-blank header or footer text maps to an empty map. A
						// repeated master page name replaces the earlier entry.
						result.put(masterPageName, temMap);
						temMap = new HashMap<String, String>();
					} else if (endElement.getName().getLocalPart().equalsIgnoreCase("header")) {
						// A header or footer is stored only when it has non-blank text. When the
						// text is blank, reading stays true and sb is not cleared, so that text is
						// carried into whatever is read next.
						if (sb != null && sb.toString().trim().length() > 0) {
							temMap.put("header", sb.toString());
							sb = new StringBuffer();
							reading = false;
						}
					} else if (endElement.getName().getLocalPart().equalsIgnoreCase("footer")) {
						if (sb != null && sb.toString().trim().length() > 0) {
							temMap.put("footer", sb.toString());
							sb = new StringBuffer();
							reading = false;
						}
					}
				}

				/** Get header/footer */
				if (event.isCharacters() && reading) {
					Characters characters = event.asCharacters();
					// Chunks are joined with a single space. For example, "Page " and "1" become
					// "Page  1 ".
					sb.append(characters.getData()).append(" ");
				}
			}
		} catch (Exception e) {
			// Unlike the other readers, this check needs the marker text after position 0. A
			// message that starts with "in prolog; expected" is wrapped as a plain failure.
			if (e.getMessage() != null && e.getMessage().lastIndexOf("in prolog; expected") > 0) {
				throw new ExtractionException("The file that you are trying to extract is protected by a password. It is not possible to extract its content.", e);
			}
			throw new ExtractionException(e);
		}

		/** Close the reader */
		closeXMLReader();

		return result;
	}

	/**
	 * Returns the master-page information of the document.:
	 * 
	 * <pre>
	 * <style:master-page style:name=&quot;Standard&quot; style:page-layout-name=&quot;Mpm2&quot;&gt;
	 * 	&lt;style:header&gt;
	 * 		&lt;text:p&gt;Start&lt;/text:p&gt;
	 * 		&lt;text:p&gt;Middle&lt;/text:p&gt;
	 * 		&lt;text:p&gt;End&lt;/text:p&gt;
	 * 		&lt;text:p/&gt;
	 * 		&lt;text:p text:style-name=&quot;Header_20_and_20_Footer&quot;&gt;
	 * 			&lt;text:tab/&gt;&lt;text:tab/&gt;
	 * 			&lt;text:time&gt;12:59:58&lt;/text:time&gt;
	 * 		&lt;/text:p&gt;
	 * 	&lt;/style:header&gt;
	 * 	&lt;style:header-left style:display=&quot;false&quot;/&gt;
	 * 	&lt;style:footer&gt;
	 * 		&lt;text:p text:style-name=&quot;Header_20_and_20_Footer&quot;&gt;
	 * 			Footer
	 * 			&lt;text:tab/&gt;&lt;text:tab/&gt;
	 * 			Page &lt;text:page&gt;1&lt;/text:page&gt;&lt;text:page&gt;2&lt;/text:page&gt;
	 * 		&lt;/text:p&gt;
	 * 	&lt;/style:footer&gt;
	 * 	&lt;style:footer-left style:display=&quot;false&quot;/&gt;
	 * &lt;/style:master-page&gt;
	 * </pre>
	 * 
	 * @return
	 * @throws ExtractionException
	 */
	protected Map<String, String> getMasterPageODT() throws ExtractionException {
		boolean reading = false;
		XMLEventReader eventReader = getEventReaderInstance("styles.xml");
		StringBuffer sb = new StringBuffer();
		Map<String, String> values = new HashMap<String, String>();

		try {
			while (eventReader.hasNext()) {
				XMLEvent event = (XMLEvent) eventReader.next();

				/** Set / reset flags */
				if (event.isStartElement()) {
					StartElement startElement = event.asStartElement();
					if (startElement.getName().getLocalPart().equalsIgnoreCase("master-page")) {
						// reading only limits which end elements store a value. Character data is
						// appended to sb everywhere, so text outside a master page can end up in
						// the next header or footer.
						reading = true;
					}
				}

				if (event.isEndElement()) {
					EndElement endElement = event.asEndElement();
					if (endElement.getName().getLocalPart().equalsIgnoreCase("master-page")) {
						reading = false;
					} else if (reading && endElement.getName().getLocalPart().equalsIgnoreCase("header")) {
						/** Make sure we do not add blank headers */
						if (sb.toString().trim().length() > 0) {
							// With several master pages, a later non-blank header or footer
							// replaces the earlier one under the same key. Only one header and one
							// footer are returned.
							values.put("header", sb.toString());
							sb = new StringBuffer();

							getExtractorResult().setContainsExtractedHeader(true);
						}
					} else if (reading && endElement.getName().getLocalPart().equalsIgnoreCase("footer")) {
						/** Make sure we do not add blank footers */
						if (sb.toString().trim().length() > 0) {
							values.put("footer", sb.toString());
							sb = new StringBuffer();

							getExtractorResult().setContainsExtractedFooter(true);
						}
					}
				}

				/** Get header/footer */
				if (event.isCharacters()) {
					Characters characters = event.asCharacters();
					sb.append(characters.getData()).append(" ");
				}
			}
		} catch (Exception e) {
			// The password check is the same as in getMasterPageODS: the marker must appear after
			// position 0 of the message.
			if (e.getMessage() != null && e.getMessage().lastIndexOf("in prolog; expected") > 0) {
				throw new ExtractionException("The file that you are trying to extract is protected by a password. It is not possible to extract its content.", e);
			}
			throw new ExtractionException(e);
		}

		/** Close the reader */
		closeXMLReader();

		// The result map holds "header" and "footer" only when non-blank text was found. Callers
		// must handle either key being absent.
		return values;
	}

	@Override
	public void cleanup() throws ExtractionException {
		if (factory != null) {
			factory = null;
		}
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
			}
			reader = null;
		}

		closeXMLReader();
		closeXMLWriter();
		closeTextWriter();

		// The unzip folder is removed only after every reader and writer above has been closed.
		deleteUnzipFolder();
	}

	/**
	 * Returns the content of the presentation, styles and notes for the elements:
	 * 
	 * <pre>
	 * &lt;style:style style:name=&quot;pr1&quot; style:family=&quot;drawing-page&quot;&gt;
	 * 	&lt;style:drawing-page-properties presentation:background-visible=&quot;true&quot; presentation:background-objects-visible=&quot;true&quot; presentation:display-footer=&quot;true&quot; presentation:display-page-number=&quot;false&quot; presentation:display-date-time=&quot;true&quot;/&gt;
	 * &lt;/style:style&gt;
	 * &lt;presentation:header-decl presentation:name=&quot;header&quot;&gt;
	 * 	&lt;text:p&gt;Header&lt;/text:p&gt;
	 * &lt;/presentation:header-decl&gt;
	 * &lt;presentation:footer-decl presentation:name=&quot;footer&quot;&gt;
	 * 	&lt;text:p&gt;&lt;text:tab/&gt; &lt;text:tab/&gt;Footer&lt;/text:p&gt;
	 * &lt;/presentation:footer-decl&gt;
	 * 
	 * &lt;draw:page draw:name=&quot;page1&quot; draw:style-name=&quot;dp1&quot; presentation:use-header-name=&quot;header&quot; presentation:use-footer-name=&quot;footer&quot;&gt;
	 * 	&lt;draw:frame/&gt;
	 * &lt;/draw:page&gt;
	 * 
	 * &lt;draw:page draw:name=&quot;page2&quot; draw:style-name=&quot;dp2&quot; presentation:use-header-name=&quot;header&quot; presentation:use-footer-name=&quot;footer&quot;&gt;
	 * 	&lt;draw:frame/&gt;
	 * &lt;/draw:page&gt;
	 * </pre>
	 * 
	 * @return
	 * @throws ExtractionException
	 */
	protected Content getContentODP() throws ExtractionException {
		XMLEventReader eventReader = getEventReaderInstance("content.xml");
		StringBuffer sb = new StringBuffer();

		Set<String> markers = new HashSet<String>();
		markers.add("footer");
		markers.add("header");
		markers.add("page-number");
		markers.add("date-time");

		boolean readingPage = false;

		Content content = new Content();
		AutomaticStyles automaticStyles = new AutomaticStyles();
		PageContent pageContent = new PageContent();
		PageNotesContent pageNote = new PageNotesContent();
		String name = "";

		while (eventReader.hasNext()) {
			XMLEvent event = (XMLEvent) eventReader.next();

			if (event.isStartElement()) {
				StartElement startElement = event.asStartElement();
				// The style name is remembered so that the display flags read from its
				// drawing-page-properties can be filed under it when the style ends.
				if (startElement.getName().getLocalPart().equalsIgnoreCase("style")) {
					Iterator<?> it = startElement.getAttributes();
					while (it.hasNext()) {
						Attribute attribute = (Attribute) it.next();

						if (attribute.getName().getLocalPart().equalsIgnoreCase("name")) {
							name = attribute.getValue();
						}
					}
				} else if (startElement.getName().getLocalPart().equalsIgnoreCase("drawing-page-properties")) {
					Iterator<?> it = startElement.getAttributes();
					while (it.hasNext()) {
						Attribute attribute = (Attribute) it.next();

						if (attribute.getName().getLocalPart().equalsIgnoreCase("display-header")) {
							automaticStyles.setDisplayHeader(Boolean.valueOf(attribute.getValue()));
							automaticStyles.setHasValue(true);
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("display-footer")) {
							automaticStyles.setDisplayFooter(Boolean.valueOf(attribute.getValue()));
							automaticStyles.setHasValue(true);
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("display-page-number")) {
							automaticStyles.setDisplayPageNumber(Boolean.valueOf(attribute.getValue()));
							automaticStyles.setHasValue(true);
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("display-date-time")) {
							automaticStyles.setDisplayDateTime(Boolean.valueOf(attribute.getValue()));
							automaticStyles.setHasValue(true);
						}
					}
				} else if (startElement.getName().getLocalPart().endsWith("-decl")) {
					sb = new StringBuffer();

					Iterator<?> it = startElement.getAttributes();
					while (it.hasNext()) {
						Attribute attribute = (Attribute) it.next();

						if (attribute.getName().getLocalPart().equalsIgnoreCase("name")) {
							name = attribute.getValue();
						}
					}
				} else if (startElement.getName().getLocalPart().equalsIgnoreCase("page")) {
					sb = new StringBuffer();
					pageContent = new PageContent();
					readingPage = true;

					Iterator<?> it = startElement.getAttributes();
					while (it.hasNext()) {
						Attribute attribute = (Attribute) it.next();

						if (attribute.getName().getLocalPart().equalsIgnoreCase("name")) {
							pageContent.setName(attribute.getValue());
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("style-name")) {
							pageContent.setStyleName(attribute.getValue());
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("master-page-name")) {
							pageContent.setMasterPageName(attribute.getValue());
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("use-footer-name")) {
							pageContent.setUseFooterName(attribute.getValue());
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("use-date-time-name")) {
							pageContent.setUseDateTimeName(attribute.getValue());
						}
					}
				} else if (readingPage && startElement.getName().getLocalPart().equalsIgnoreCase("notes")) {
					pageContent.setContent(sb.toString());
					sb = new StringBuffer();
					pageNote = new PageNotesContent();

					Iterator<?> it = startElement.getAttributes();
					while (it.hasNext()) {
						Attribute attribute = (Attribute) it.next();
						if (attribute.getName().getLocalPart().equalsIgnoreCase("style-name")) {
							pageNote.setStyleName(attribute.getValue());
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("use-footer-name")) {
							pageNote.setUseFooterName(attribute.getValue());
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("use-header-name")) {
							pageNote.setUseHeaderName(attribute.getValue());
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("use-date-time-name")) {
							pageNote.setUseDateTimeName(attribute.getValue());
						} else if (attribute.getName().getLocalPart().equalsIgnoreCase("use-page-number")) {
							pageNote.setUsePageNumber(attribute.getValue());
						}
					}
				}
			}

			if (event.isEndElement()) {
				EndElement endElement = event.asEndElement();

				// A style is stored only if at least one display flag was set. The holder is
				// replaced after every style end so flags never leak into the next style.
				if (endElement.getName().getLocalPart().equalsIgnoreCase("style")) {
					if (automaticStyles.isHasValue()) {
						content.getAutomaticStyles().put(name, automaticStyles);
					}
					automaticStyles = new AutomaticStyles();
				} else if (endElement.getName().getLocalPart().endsWith("-decl")) {
					PresentationData pd = new PresentationData();
					pd.setContent(sb.toString());
					pd.setName(name);
					// The type is the element name without "-decl". For example, "footer-decl"
					// gives "footer". Declarations are keyed by their name attribute, so a
					// repeated name replaces the earlier one.
					pd.setType(endElement.getName().getLocalPart().replaceAll("-decl", ""));

					content.getPresentationData().put(name, pd);
					sb = new StringBuffer();
				} else if (endElement.getName().getLocalPart().equalsIgnoreCase("page")) {
					readingPage = false;
					// A slide without notes has its whole text still in sb.
					if (pageContent.getNotes() == null) {
						pageContent.setContent(sb.toString());
					}
					content.getPageList().add(pageContent);
					sb = new StringBuffer();
				} else if (readingPage && endElement.getName().getLocalPart().equalsIgnoreCase("notes")) {
					pageNote.setContent(sb.toString());
					pageContent.setNotes(pageNote);
					sb = new StringBuffer();
				}
			}

			if (event.isCharacters()) {
				Characters characters = event.asCharacters();
				// Every text chunk is followed by CRLF, so adjacent chunks such as "Foo" and "Bar"
				// become "Foo\r\nBar\r\n".
				sb.append(characters.getData()).append("\r\n");
			}
		}
		/** Close the reader */
		closeXMLReader();

		return content;
	}

	/**
	 * Returns the master-page information of the document. For ODT will contain the header and footer information. For
	 * ODP contain the whole master-page:
	 * 
	 * <pre>
	 * <style:master-page style:name=&quot;Default&quot; style:display-name=&quot;Custom&quot; style:page-layout-name=&quot;mstpl28&quot; draw:style-name=&quot;dp7&quot;&gt;
	 * 	&lt;style:style style:name=&quot;Standard&quot; style:family=&quot;presentation&quot;/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;presentation:notes style:page-layout-name=&quot;PM1&quot; draw:style-name=&quot;gr5&quot;&gt;
	 * 		&lt;draw:page-thumbnail/&gt;
	 * 		&lt;draw:frame/&gt;
	 * 		&lt;draw:frame/&gt;
	 * 	&lt;/presentation:notes&gt;
	 * &lt;/style:master-page&gt;
	 * &lt;style:master-page style:name=&quot;Default2&quot; style:display-name=&quot;Custom2&quot; style:page-layout-name=&quot;mstpl28&quot; draw:style-name=&quot;dp7&quot;&gt;
	 * 	&lt;style:style style:name=&quot;Standard&quot; style:family=&quot;presentation&quot;/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;draw:frame/&gt;
	 * 	&lt;presentation:notes style:page-layout-name=&quot;PM1&quot; draw:style-name=&quot;gr5&quot;&gt;
	 * 		&lt;draw:page-thumbnail/&gt;
	 * 		&lt;draw:frame/&gt;
	 * 		&lt;draw:frame/&gt;
	 * 	&lt;/presentation:notes&gt;
	 * &lt;/style:master-page&gt;
	 * </pre>
	 * 
	 * @return
	 * @throws ExtractionException
	 */
	protected MasterPageInfo getMasterPageODP() throws ExtractionException {
		XMLEventReader eventReader = getEventReaderInstance("styles.xml");
		StringBuffer sb = new StringBuffer();

		/** Frame classes that hold header, footer, page number and date */
		Set<String> markers = new HashSet<String>();
		markers.add("footer");
		markers.add("header");
		markers.add("page-number");
		markers.add("date-time");

		// readingMaster marks being inside a master page. readingNotes marks being inside its
		// notes. readingTextBox marks being inside a marker frame. readingContent is set by any
		// other start element and is never cleared.
		boolean readingTextBox = false;
		boolean readingMaster = false;
		boolean readingNotes = false;
		boolean readingContent = false;

		MasterPageInfo masterPage = new MasterPageInfo();
		AutomaticStyles automaticStyles = new AutomaticStyles();

		Page temMpc = new Page();
		PageNote temMpn = new PageNote();

		String name = "";
		StringBuffer sbPage = new StringBuffer();
		StringBuffer sbNotes = new StringBuffer();

		try {
			while (eventReader.hasNext()) {
				XMLEvent event = (XMLEvent) eventReader.next();

				if (event.isStartElement()) {
					StartElement startElement = event.asStartElement();
					if (startElement.getName().getLocalPart().equalsIgnoreCase("style")) {

						Iterator<?> it = startElement.getAttributes();
						while (it.hasNext()) {
							Attribute attribute = (Attribute) it.next();

							if (attribute.getName().getLocalPart().equalsIgnoreCase("name")) {
								name = attribute.getValue();
							}
						}
					} else if (startElement.getName().getLocalPart().equalsIgnoreCase("drawing-page-properties")) {
						Iterator<?> it = startElement.getAttributes();
						while (it.hasNext()) {
							Attribute attribute = (Attribute) it.next();

							if (attribute.getName().getLocalPart().equalsIgnoreCase("display-header")) {
								automaticStyles.setDisplayHeader(Boolean.valueOf(attribute.getValue()));
								automaticStyles.setHasValue(true);
							} else if (attribute.getName().getLocalPart().equalsIgnoreCase("display-footer")) {
								automaticStyles.setDisplayFooter(Boolean.valueOf(attribute.getValue()));
								automaticStyles.setHasValue(true);
							} else if (attribute.getName().getLocalPart().equalsIgnoreCase("display-page-number")) {
								automaticStyles.setDisplayPageNumber(Boolean.valueOf(attribute.getValue()));
								automaticStyles.setHasValue(true);
							} else if (attribute.getName().getLocalPart().equalsIgnoreCase("display-date-time")) {
								automaticStyles.setDisplayDateTime(Boolean.valueOf(attribute.getValue()));
								automaticStyles.setHasValue(true);
							}
						}
					} else if (startElement.getName().getLocalPart().equalsIgnoreCase("master-page")) {
						sb = new StringBuffer();
						sbPage = new StringBuffer();
						temMpc = new Page();
						temMpn = new PageNote();
						readingMaster = true;

						Iterator<?> it = startElement.getAttributes();
						while (it.hasNext()) {
							Attribute attribute = (Attribute) it.next();
							if (attribute.getName().getLocalPart().equalsIgnoreCase("name")) {
								temMpc.setName(attribute.getValue());
							} else if (attribute.getName().getLocalPart().equalsIgnoreCase("style-name")) {
								temMpc.setStyleName(attribute.getValue());
							}
						}
					} else if (readingMaster && startElement.getName().getLocalPart().equalsIgnoreCase("frame")) {
						sb = new StringBuffer();

						Iterator<?> it = startElement.getAttributes();
						while (it.hasNext()) {
							Attribute attribute = (Attribute) it.next();

							if (attribute.getName().getLocalPart().equalsIgnoreCase("class") && markers.contains(attribute.getValue())) {
								readingTextBox = true;
								name = attribute.getValue();
							}
						}
					} else if (readingMaster && readingTextBox) {
						if (markers.contains(startElement.getName().getLocalPart())) {
							name = startElement.getName().getLocalPart();
						}
					} else if (readingMaster && startElement.getName().getLocalPart().equalsIgnoreCase("notes")) {
						readingNotes = true;
						sb = new StringBuffer();
						temMpc.setContent(sbPage.toString());
						sbPage = new StringBuffer();
					} else {
						readingContent = true;
					}
				}

				if (event.isEndElement()) {
					EndElement endElement = event.asEndElement();

					if (endElement.getName().getLocalPart().equalsIgnoreCase("style")) {
						if (automaticStyles.isHasValue()) {
							masterPage.getAutomaticStyles().put(name, automaticStyles);
						}
						automaticStyles = new AutomaticStyles();
					} else if (readingMaster && readingTextBox && !readingNotes && endElement.getName().getLocalPart().equalsIgnoreCase("frame")) {
						if (name.equalsIgnoreCase("footer")) {
							temMpc.setTextBoxFooterPresent(true);
							temMpc.setTextBoxFooterContent(sb.toString());
						} else if (name.equalsIgnoreCase("header")) {
							temMpc.setTextBoxHeaderPresent(true);
							temMpc.setTextBoxHeaderContent(sb.toString());
						} else if (name.equalsIgnoreCase("page-number")) {
							temMpc.setTextBoxPageNumberPresent(true);
							temMpc.setTextBoxPageNumberContent(sb.toString());
						} else if (name.equalsIgnoreCase("date-time")) {
							temMpc.setTextBoxDatePresent(true);
							temMpc.setTextBoxDateContent(sb.toString());
						}
						sb = new StringBuffer();
						readingTextBox = false;
						name = "";
						// The page content is refreshed after each master-page box so it holds the
						// body text gathered so far, even if the master page has no notes.
						temMpc.setContent(sbPage.toString());
					} else if (readingMaster && readingTextBox && readingNotes && endElement.getName().getLocalPart().equalsIgnoreCase("frame")) {
						if (name.equalsIgnoreCase("footer")) {
							temMpn.setTextBoxFooterPresent(true);
							temMpn.setTextBoxFooterContent(sb.toString());
						} else if (name.equalsIgnoreCase("header")) {
							temMpn.setTextBoxHeaderPresent(true);
							temMpn.setTextBoxHeaderContent(sb.toString());
						} else if (name.equalsIgnoreCase("page-number")) {
							temMpn.setTextBoxPageNumberPresent(true);
							temMpn.setTextBoxPageNumberContent(sb.toString());
						} else if (name.equalsIgnoreCase("date-time")) {
							temMpn.setTextBoxDatePresent(true);
							temMpn.setTextBoxDateContent(sb.toString());
						}
						sb = new StringBuffer();
						readingTextBox = false;
						name = "";

					} else if (readingMaster && endElement.getName().getLocalPart().equalsIgnoreCase("master-page")) {
						readingMaster = false;
						readingTextBox = false;
						masterPage.getMasterPageList().add(temMpc);
					} else if (endElement.getName().getLocalPart().equalsIgnoreCase("notes")) {
						readingMaster = true;
						readingTextBox = false;
						readingNotes = false;
						temMpn.setContent(sbNotes.toString());
						temMpc.setNote(temMpn);
						sbNotes = new StringBuffer();
					} else if (readingContent && readingMaster && !readingNotes && sb.length() > 0) {
						sbPage.append(sb);
						sb = new StringBuffer();
					} else if (readingMaster && readingNotes && !readingTextBox && sb.length() > 0) {
						sbNotes.append(sb);
						sb = new StringBuffer();
					}
				}

				if (event.isCharacters()) {
					Characters characters = event.asCharacters();
					// Chunks are joined with CRLF, as in getContentODP.
					sb.append(characters.getData()).append("\r\n");
				}
			}
		} catch (Exception e) {
			if (e.getMessage() != null && e.getMessage().lastIndexOf("in prolog; expected") >= 0) {
				throw new ExtractionException("The file that you are trying to extract is protected by a password. It is not possible to extract its content.", e);
			}
			throw new ExtractionException(e);
		}

		/** Close the reader */
		closeXMLReader();

		return masterPage;
	}

	/**
	 * In the presentations, the header can be displayed from the note or from the master-page. By default is displayed
	 * from the note. For determining where is displayed the available info are: </li>
	 * <ul>
	 * <li>Page body</li> There is a box where is stored the header information, if this box is empty, the next step is
	 * verified.
	 * <li>pageContent.style</li> This has the information about the display of the header. If the body box is empty and
	 * this header is false then the header is not displayed.
	 * 
	 * @param mp
	 * @param content
	 * @param pageContent
	 * @return
	 */
	protected boolean shouldDisplayHeaderNote(Page mp, Content content, PageContent pageContent) {
		// For notes, the header is shown from the page style only when the master note has a
		// header box that is present but blank. A box with text, or no box at all, gives false.
		if (mp.getNote().isTextBoxHeaderPresent() && mp.getNote().getTextBoxHeaderContent().trim().length() == 0) {
			/** Verify the style to know if the header is visible */
			if (content != null && content.getAutomaticStyles() != null && pageContent != null && pageContent.getNotes() != null && pageContent.getNotes().getStyleName() != null
					&& content.getAutomaticStyles().get(pageContent.getNotes().getStyleName()) != null) {
				return content.getAutomaticStyles().get(pageContent.getNotes().getStyleName()).isDisplayHeader();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * There are no information regarding master. The only way to know if the header is printable is by checking the
	 * styles
	 * 
	 * @param content
	 * @param pageContent
	 * @return
	 */
	protected boolean shouldDisplayHeaderNote(Content content, PageContent pageContent) {
		// Requires non-null content and notes, and a stored style for the notes style name. A
		// missing style makes the lookup null and the call fails.
		return content.getAutomaticStyles().get(pageContent.getNotes().getStyleName()).isDisplayHeader();
	}

	/**
	 * In the presentations, the footer can be displayed from the note or from the master-page. By default is displayed
	 * from the master-page. For determining where is displayed the available info are: </li>
	 * <ul>
	 * <li>Master Page</li> There is a box where is stored the footer information, if this box is empty, the next step is
	 * verified.
	 * <li>pageContent.style</li> This has the information about the display of the footer. If the body box is empty and
	 * this footer is false then the footer is not displayed.
	 * 
	 * @param mp
	 * @param content
	 * @param pageContent
	 * @return
	 */
	protected boolean shouldDisplayFooterNote(Page mp, Content content, PageContent pageContent) {
		// Same rule as for the note header, but with no null checks. content, pageContent, its
		// notes and the matching style must all exist when the footer box is present and blank.
		if (mp.getNote().isTextBoxFooterPresent() && mp.getNote().getTextBoxFooterContent().trim().length() == 0) {
			/** Verify the style to know if the footer is visible */
			return content.getAutomaticStyles().get(pageContent.getNotes().getStyleName()).isDisplayFooter();
		} else {
			return false;
		}
	}

	/**
	 * There are no information regarding master. The only way to know if the footer is printable is by checking the
	 * styles
	 * 
	 * @param content
	 * @param pageContent
	 * @return
	 */
	protected boolean shouldDisplayFooterNote(Content content, PageContent pageContent) {
		// Same precondition as shouldDisplayHeaderNote(Content, PageContent): the notes style must
		// be stored.
		return content.getAutomaticStyles().get(pageContent.getNotes().getStyleName()).isDisplayFooter();
	}

	/**
	 * In the presentations, the footer can be displayed from the note or from the master-page. By default is displayed
	 * from the master-page. For determining where is displayed the available info are: </li>
	 * <ul>
	 * <li>Master Page</li> There is a box where is stored the footer information, if this box is empty, the next step is
	 * verified.
	 * <li>pageContent.style</li> This has the information about the display of the footer. If the master page box is
	 * empty and this footer is false then the footer is not displayed.
	 * 
	 * @param mp
	 * @param content
	 * @param pageContent
	 * @return
	 */
	protected boolean shouldDisplayFooter(Page mp, Content content, PageContent pageContent) {
		// Unlike the note variant, the footer box only has to be present; its text is not checked.
		// Any missing piece gives false.
		if (mp != null && content != null && mp.isTextBoxFooterPresent()) {
			/** Verify the style to know if the footer is visible */
			if (pageContent != null && pageContent.getStyleName() != null && content.getAutomaticStyles().get(pageContent.getStyleName()) != null) {
				return content.getAutomaticStyles().get(pageContent.getStyleName()).isDisplayFooter();
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * There are no information regarding master. The only way to know if the footer is printable is by checking the
	 * styles
	 * 
	 * @param content
	 * @param pageContent
	 * @return
	 */
	protected boolean shouldDisplayFooter(Content content, PageContent pageContent) {

		// Requires a stored style for the page's style name. Otherwise the lookup is null and the
		// call fails.
		return content.getAutomaticStyles().get(pageContent.getStyleName()).isDisplayFooter();
	}

	/**
	 * From the master page returns the master page with the given name.
	 * 
	 * @param mpcName
	 * @param info
	 * @return
	 */
	protected Page getMasterPage(String mpcName, MasterPageInfo info) {
		// Names are matched case-insensitively and the first match in list order wins. The method
		// returns null when no master page has that name.
		for (Iterator<?> it = info.getMasterPageList().iterator(); it.hasNext();) {
			Page masterPageControl = (Page) it.next();

			// Every stored page must have a non-null name, or this comparison fails.
			if (masterPageControl.getName().equalsIgnoreCase(mpcName)) {
				return masterPageControl;
			}
		}
		return null;
	}

	/**
	 * These sets are returned directly, not copied, so callers that add to them change this
	 * extractor's state.
	 */
	public Set<String> getHeaderSet() {
		return headerSet;
	}

	public Set<String> getFooterSet() {
		return footerSet;
	}

	public Set<String> getMenuHeaderSet() {
		return menuHeaderSet;
	}

	public Set<String> getMenuFooterSet() {
		return menuFooterSet;
	}

	public Set<String> getNoteHeaderSet() {
		return noteHeaderSet;
	}

	public Set<String> getNoteFooterSet() {
		return noteFooterSet;
	}

	public Set<String> getMenuNoteHeaderSet() {
		return menuNoteHeaderSet;
	}

	public Set<String> getMenuNoteFooterSet() {
		return menuNoteFooterSet;
	}

	/**
	 * Entries are joined with no separator, in the set's iteration order. For the HashSet fields
	 * above, that order is unspecified, so {"a","b"} may give "ab" or "ba".
	 */
	protected String converSetToString(Set<String> list) {
		StringBuffer sb = new StringBuffer();
		for (String name : list) {
			sb.append(name);
		}
		return sb.toString();
	}
}
