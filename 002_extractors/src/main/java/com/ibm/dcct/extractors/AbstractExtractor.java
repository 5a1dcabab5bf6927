/*
 * Serves as the base for document extractors: a subclass implements parseDocument and
 * extractEmbeddedObjects and uses the protected helpers here to write its results to one output
 * file named after the input file. Output takes one of two paths, chosen by the output type: XML
 * events go through a lazily opened UTF-16 StAX writer whose root is a document element, and plain
 * text goes through a lazily opened buffered file writer. The input file and the output type must
 * be set before any writing helper runs. Writing ends with createEndDocument and closeXMLWriter,
 * or with closeTextWriter. A work directory, created per document on first use, holds unzipped
 * archive contents; unzipFile rejects entries whose canonical path falls outside it, and
 * deleteUnzipFolder removes it.
 */
package com.ibm.dcct.extractors;

import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.apache.xml.utils.XMLChar;
import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Abstract implementation of the extraction process.
 * In this class, the extraction results are written to the outputFileName (string), as XML or plain text
 * depending on the output type.
 * 
 * 
 */
public abstract class AbstractExtractor implements Extractor {

	private static final Logger logger = Logger.getLogger(AbstractExtractor.class);

	/** File to be extracted. */
	private File file;

	/** Tree structure with the extracted data in the case of nested output types. */
	protected Document xmlOutput;

	/** List with the options used to manage the extraction. */
	protected Map<String, Boolean> options;

	/** List with the external properties added before extracting the data. */
	protected Map<String, String> externalProperties;

	/** StringBuffer representing the text output in the case of the plain text output type. */
	protected StringBuffer txtOutput;

	/** Element representing the XML document. */
	protected Element mainElement;

	/** Element of the three hierarchy holding the embedded information. */
	private Element embeddedFiles;

	/** Extracted header data. */
	private StringBuffer header = new StringBuffer();

	/** Extracted content data. This parameter includes also the headers and footers. */
	private StringBuffer inheritedText = new StringBuffer();

	/** Extracted content data. */
	private StringBuffer content = new StringBuffer();

	/** Extracted footer data. */
	private StringBuffer footer = new StringBuffer();

	/** Extracted note data. */
	private StringBuffer notes = new StringBuffer();

	/** Extracted comment data. */
	private StringBuffer comments = new StringBuffer();

	/** OutputType defining how will the extraction result be stored. */
	private OutputType outputType = null;

	/** Tab character. */
	protected static final String TAB = "\t";

	/** Temporary path for the current document extraction. */
	private String workDirectory = null;

	/**
	 * True from setWorkDirectory until getWorkDirectory has created the per-document subdirectory
	 * inside the given base; it selects which branch getWorkDirectory takes.
	 */
	private boolean usingWorkDirectory = false;

	/** Extractor result object status. */
	private ExtractorResult extractorResult = new ExtractorResult();

	/** Set to store unique strings used on headers. */
	private Set<String> setHeader = new HashSet<String>();

	/** Set to store unique strings used on footers. */
	private Set<String> setFooter = new HashSet<String>();

	/**
	 * Name of the file where the extraction result will be stored.
	 * This name is based on the document name and path.
	 */
	private String outputFileName = null;

	/**
	 * The output file opened by getXmlEventFactoryWriter; closeXMLWriter closes it on its own,
	 * because closing a StAX event writer does not close the stream beneath it.
	 */
	private OutputStream stream = null;

	/**
	 * Stays null until the XML writer is first opened, so any helper that builds events must reach
	 * getWriter before it calls getXmlEventFactory.
	 */
	private XMLEventFactory xmlEventFactory = null;

	private XMLOutputFactory outputFactory = null;

	/**
	 * Created lazily by getWriter and reset to null by closeXMLWriter, so a later getWriter call
	 * opens the output file again and truncates it.
	 */
	private XMLEventWriter writer = null;

	/**
	 * The text counterpart of writer: it wraps fileWriter, getTextWriter creates both together and
	 * closeTextWriter clears both.
	 */
	private BufferedWriter textWriter = null;

	private FileWriter fileWriter = null;

	/**
	 * Method where the extraction must be performed and the document is build in the specified format.
	 * 
	 * @throws ExtractionException
	 */
	protected abstract void parseDocument() throws ExtractionException;

	/**
	 * Method to extract the embedded object (such as images included in the main document).
	 * 
	 * @param type
	 * @throws ExtractionException
	 */
	protected abstract void extractEmbeddedObjects(OutputType type) throws ExtractionException;

	/**
	 * Constructor.
	 * 
	 * @param file
	 * @throws ExtractionException
	 */
	public AbstractExtractor(File file) throws ExtractionException {
		// A null file passes this check; the file itself is stored only through setFile, so
		// getFile returns null until a subclass calls it.
		if (file != null && file.length() <= 0)
			throw new ExtractionException("File size is 0 bytes. File size must be greater than 0.");
	}

	/**
	 * Returns the XML root element.
	 * 
	 * @return root Element.
	 */
	protected Element getDocumentRoot() {
		// A tree built in xmlOutput takes precedence; mainElement is used only while no such
		// document exists.
		if (xmlOutput == null)
			return mainElement;
		else
			return xmlOutput.getRootElement();
	}

	/**
	 * Returns the output type.
	 * 
	 * @return
	 */
	protected OutputType getOutputType() {
		return outputType;
	}

	/**
	 * Sets the output type.
	 * 
	 * @param outputType
	 */
	protected void setOutputType(OutputType outputType) {
		this.outputType = outputType;
	}

	/**
	 * Creates and prepares the environment to add the embedded elements of extracted from the document.
	 * 
	 * @return Element embeddedFiles.
	 */
	protected Element getEmbeddedFiles() {
		// Each call appends a new embeddedFiles element to the root and replaces the field, so
		// getEmbeddedFile always adds to the most recently created one.
		embeddedFiles = getDocumentRoot().addElement("embeddedFiles");
		return embeddedFiles;
	}

	/**
	 * Returns an element to host the one embedded and unpacked from the main document.
	 * 
	 * @return Element embeddedFile.
	 */
	protected Element getEmbeddedFile(String documentType) {
		// Throws NullPointerException unless getEmbeddedFiles has run first, since embeddedFiles
		// starts out null.
		return embeddedFiles.addElement("embeddedFile").addAttribute("DocumentType", documentType);
	}

	/**
	 * Returns the associated file.
	 * 
	 * @return File.
	 */
	protected File getFile() {
		return file;
	}

	/**
	 * Sets the associated file.
	 * 
	 * @param file
	 */
	protected void setFile(File file) {
		this.file = file;
	}

	/**
	 * Builds a file name for auxiliary purposes.
	 * 
	 * @param file
	 * @param extension
	 * @return File name.
	 * @throws ExtractionException
	 */
	protected String getFileName(File file, String extension) throws ExtractionException {
		// The current millisecond keeps names apart: for file report.doc, extension png and time
		// 12345 the result is the work directory followed by report.doc12345.png; two calls in the
		// same millisecond give the same name.
		return getWorkDirectory() + file.getName() + Calendar.getInstance().getTimeInMillis() + "." + extension;
	}

	/**
	 * Loads the Settings predefined by the user.
	 * 
	 * @return
	 */
	protected Map<String, Boolean> loadOptions() {
		return Settings.getInstance().getPropertiesMap();
	}

	/**
	 * Creates the root elements for the output XML jorunal.
	 * 
	 * @param extractorSupportsMultiplePages
	 * @throws ExtractionException
	 */
	protected void createRootElements(boolean extractorSupportsMultiplePages) throws ExtractionException {

		try {
			// getOutputType must already be set; a null output type makes this equals call throw
			// NullPointerException.
			if (getOutputType().equals(OutputType.NESTED_XML) || getOutputType().equals(OutputType.FLAT_XML)) {

				// These first two createElement calls open the XML writer, so the event factory
				// exists by the time the attribute map for document-hash is turned into
				// attributes.
				createElement("supports-multiple-pages", Boolean.toString(extractorSupportsMultiplePages), null);
				createElement("document-id", getUUID(), null);
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", "MD5");
				// getMD5 returns an empty string on failure, and createElement writes nothing for
				// a blank value, so a failed hash leaves no document-hash element at all.
				createElement("document-hash", getMD5(), map);
			} else {
				// Plain text output gets one "name = value" line per item, written straight to the
				// text writer rather than through writeText, so an empty hash still produces the
				// line "document-hash = ".
				StringBuffer sb = new StringBuffer();
				sb.append("supports-multiple-pages").append(" = ").append(Boolean.toString(extractorSupportsMultiplePages)).append(
						"\n");
				sb.append("document-id").append(" = ").append(getUUID()).append("\n");
				sb.append("document-hash").append(" = ").append(getMD5()).append("\n");
				getTextWriter().write(sb.toString());
			}
		} catch (FactoryConfigurationError e) {
			logger.error("Error with FactoryConfiguration", e);
			throw new ExtractionException("Error with FactoryConfiguration", e);
		} catch (IOException e) {
			logger.error("There was an error of IO", e);
			throw new ExtractionException("There was an error of IO", e);
		}

	}

	/**
	 * Returns the string buffer where the header will be stored
	 * 
	 * @return StringBuffer header.
	 */
	protected StringBuffer getHeader() {
		return header;
	}

	/**
	 * Returns the string buffer where the content will be stored
	 * 
	 * @return StringBuffer content.
	 */
	protected StringBuffer getContent() {
		return content;
	}

	/**
	 * Returns the string buffer where the footer will be stored.
	 * 
	 * @return StringBuffer footer.
	 */
	protected StringBuffer getFooter() {
		return footer;
	}

	/**
	 * Returns the string buffer where the notes will be stored.
	 * 
	 * @return StringBuffer notes.
	 */
	protected StringBuffer getNotes() {
		return notes;
	}

	/**
	 * Returns the string buffer where the comments will be stored
	 * 
	 * @return StringBuffer comments.
	 */
	protected StringBuffer getComments() {
		return comments;
	}

	/**
	 * Returns the text and comments inherited from the extraction of embedded objects.
	 * 
	 * @return StringBuffer inheritedText.
	 */
	protected StringBuffer getInheritedText() {
		return inheritedText;
	}

	/**
	 * Adds the externalProperties to the output, as raw text, nested elements or flat elements
	 * depending on the output type.
	 * 
	 * @throws ExtractionException
	 */
	protected void addExternalProperties() throws ExtractionException {
		// Switching on a null output type throws NullPointerException, so the type must be set
		// before this runs.
		switch (getOutputType()) {
			case PLAIN_TEXT:
				if (externalProperties != null) {
					this.writeText("begin-external-properties" + "\n");

					for (Entry<String, String> entry : externalProperties.entrySet()) {
						this.writeText("\t" + entry.getKey() + " = " + entry.getValue() + "\n");
					}
					this.writeText("end-external-properties" + "\n");
				}
				break;

			case NESTED_XML:
				// The external-properties wrapper is written even when externalProperties is null,
				// giving an empty element in that case.
				createStartElement("external-properties");
				if (externalProperties != null) {
					for (Entry<String, String> entry : externalProperties.entrySet()) {
						this.createElement(entry.getKey(), entry.getValue(), null);
					}
				}
				this.createEndElement("external-properties");
				break;

			case FLAT_XML:
				if (externalProperties != null) {
					for (Entry<String, String> entry : externalProperties.entrySet()) {
						// Flat output folds the group into the element name, for example a key
						// "author" becomes the element external-properties-author.
						this.createElement("external-properties-" + entry.getKey(), entry.getValue(), null);
					}
				}
				break;

		}
	}

	/**
	 * Adds the extractor result elements to the output.
	 * 
	 * @throws ExtractionException
	 */
	protected void addExtractorResult() throws ExtractionException {
		// Plain text reports the output URI and six flags, while both XML forms report the URI and
		// ten flags, including the print and note header and footer ones.
		switch (getOutputType()) {
			case PLAIN_TEXT:
				this.writeText("begin-extractor-result" + "\n");
				this.writeText("\t" + "OutputFileURI = " + this.getExtractorResult().getOutputFileURI() + "\n");
				this.writeText("\t" + "ContainsExtractedMetadata = " +
						this.getExtractorResult().isContainsExtractedMetadata() + "\n");
				this.writeText("\t" + "ContainsExtractedText = " +
						this.getExtractorResult().isContainsExtractedContent() + "\n");
				this.writeText("\t" + "ContainsExtractedHeader = " +
						this.getExtractorResult().isContainsExtractedHeader() + "\n");
				this.writeText("\t" + "ContainsExtractedFooter = " +
						this.getExtractorResult().isContainsExtractedFooter() + "\n");
				this.writeText("\t" + "ContainsExtractedComment = " +
						this.getExtractorResult().isContainsExtractedComment() + "\n");
				this.writeText("\t" + "ContainsExtractedNote = " +
						this.getExtractorResult().isContainsExtractedNote() + "\n");
				this.writeText("end-extractor-result" + "\n");
				break;

			case NESTED_XML:

				createStartElement("extractor-result");
				// createElement skips blank values, so a null or empty output URI produces no
				// output-file-uri element.
				this.createElement("output-file-uri", this.getExtractorResult().getOutputFileURI(), null);
				this.createElement("contains-extracted-metadata", String.valueOf(this.getExtractorResult().isContainsExtractedMetadata()),
						null);
				this.createElement("contains-extracted-content", String.valueOf(this.getExtractorResult().isContainsExtractedContent()),
						null);
				this.createElement("contains-extracted-header", String.valueOf(this.getExtractorResult().isContainsExtractedHeader()), null);
				this.createElement("contains-extracted-footer", String.valueOf(this.getExtractorResult().isContainsExtractedFooter()), null);
				this.createElement("contains-extracted-comment", String.valueOf(this.getExtractorResult().isContainsExtractedComment()),
						null);
				this.createElement("contains-extracted-note", String.valueOf(this.getExtractorResult().isContainsExtractedNote()), null);
				this.createElement("contains-extracted-print-footer",
						String.valueOf(this.getExtractorResult().isContainsExtractedPrintFooter()), null);
				this.createElement("contains-extracted-note-header",
						String.valueOf(this.getExtractorResult().isContainsExtractedNoteHeader()), null);
				this.createElement("contains-extracted-note-footer",
						String.valueOf(this.getExtractorResult().isContainsExtractedNoteFooter()), null);
				this.createElement("contains-extracted-note-print-header",
						String.valueOf(this.getExtractorResult().isContainsExtractedNotePrintHeader()), null);
				this.createElement("contains-extracted-note-print-footer",
						String.valueOf(this.getExtractorResult().isContainsExtractedNotePrintFooter()), null);
				createEndElement("extractor-result");

				break;

			case FLAT_XML:
				this.createElement("extractor-result-output-file-uri", this.getExtractorResult().getOutputFileURI(), null);
				this.createElement("extractor-result-contains-extracted-metadata",
						String.valueOf(this.getExtractorResult().isContainsExtractedMetadata()), null);
				this.createElement("extractor-result-contains-extracted-content",
						String.valueOf(this.getExtractorResult().isContainsExtractedContent()), null);
				this.createElement("extractor-result-contains-extracted-header",
						String.valueOf(this.getExtractorResult().isContainsExtractedHeader()), null);
				this.createElement("extractor-result-contains-extracted-footer",
						String.valueOf(this.getExtractorResult().isContainsExtractedFooter()), null);
				this.createElement("extractor-result-contains-extracted-comment",
						String.valueOf(this.getExtractorResult().isContainsExtractedComment()), null);
				this.createElement("extractor-result-contains-extracted-note",
						String.valueOf(this.getExtractorResult().isContainsExtractedNote()), null);
				this.createElement("extractor-result-contains-extracted-print-footer",
						String.valueOf(this.getExtractorResult().isContainsExtractedPrintFooter()), null);
				this.createElement("extractor-result-contains-extracted-note-header",
						String.valueOf(this.getExtractorResult().isContainsExtractedNoteHeader()), null);
				this.createElement("extractor-result-contains-extracted-note-footer",
						String.valueOf(this.getExtractorResult().isContainsExtractedNoteFooter()), null);
				this.createElement("extractor-result-contains-extracted-note-print-header",
						String.valueOf(this.getExtractorResult().isContainsExtractedNotePrintHeader()), null);
				this.createElement("extractor-result-contains-extracted-note-print-footer",
						String.valueOf(this.getExtractorResult().isContainsExtractedNotePrintFooter()), null);
				break;
		}
	}

	/**
	 * The extracted document is marked with a global unique identifier.
	 * 
	 * @return uuid.
	 */
	protected String getUUID() {
		// A fresh random identifier is produced on every call, so the document-id written here
		// differs from the one used to name a work subdirectory.
		return "DOC-" + UUID.randomUUID().toString();
	}

	/**
	 * Computes the MD5 hash of the associated file.
	 * 
	 * @return MD5 hex string, or an empty string if it could not be computed.
	 */
	protected String getMD5() {
		// The empty default is what callers get whenever hashing fails.
		String value = "";
		FileInputStream fis = null;

		try {
			fis = new FileInputStream(getFile().getAbsolutePath());
			value = DigestUtils.md5Hex(fis);
		} catch (FileNotFoundException e) {
			logger.error("Failed to generate MD5 hash for document " + getFile().getAbsolutePath(), e);
		} catch (IOException e) {
			logger.error("Failed to generate MD5 hash for document " + getFile().getAbsolutePath(), e);
		} catch (Throwable e) {
			// Every failure is only logged; the method still returns, with value left empty.
			logger.error("Failed to generate MD5 hash for document " + getFile().getAbsolutePath(), e);
		} finally {
			try {
				// The stream is closed whether or not hashing succeeded, and a failure while
				// closing is ignored.
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}

		return value;
	}

	/**
	 * Receives the options boolean list and specifies the required elements to extract the document (depending on
	 * roperties).
	 * Otherwise, the extractor will not work at all.
	 * 
	 * @param optionNames
	 * @throws ExtractionException
	 */
	protected void validateOptions(String[] optionNames) throws ExtractionException {
		// options must be assigned before validation; this class never fills it itself.
		if (options == null) {
			throw new ExtractionException(
					"The extractor is looking for some properties that will be used to set up the extraction, and the "
							+ "list with those properties has not been initialized.");
		}

		for (String name : optionNames) {
			// Only presence is checked: a property whose value is false passes, and only a missing
			// key fails.
			if (options.get(name) == null) {
				throw new ExtractionException("There is a property called [" + name + "] expected with a boolean value.");
			}
		}
	}

	/**
	 * Returns null until getWriter has opened the XML output.
	 */
	protected XMLEventFactory getXmlEventFactory() {
		return xmlEventFactory;
	}

	private String getFilePath() {
		// Requires the file to be set; with a null file this throws NullPointerException.
		return file.getAbsolutePath();
	}

	protected String getOutputFileName() {
		// The name is derived once from the input path, for example /data/a.doc becomes
		// /data/a.doc.txt for plain text and /data/a.doc.xml otherwise.
		if (outputFileName == null || outputFileName.equalsIgnoreCase("")) {
			String outputFileName = getFilePath();
			if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
				outputFileName = outputFileName + ".txt";
			} else {
				outputFileName = outputFileName + ".xml";
			}
			// The derived name is cached, so changing the output type afterwards does not change
			// the extension.
			this.outputFileName = outputFileName;
		}

		return outputFileName;
	}

	protected void setOutputFileName(String outputFileName) {
		this.outputFileName = outputFileName;
	}

	private void getXmlEventFactoryWriter() throws FileNotFoundException, XMLStreamException {
		// Opening the stream without append truncates any existing output file.
		stream = new FileOutputStream(getOutputFileName());
		xmlEventFactory = XMLEventFactory.newInstance();
		outputFactory = XMLOutputFactory.newInstance();
		// The writer encoding and the encoding declared in the start document must agree, so both
		// use UTF-16.
		writer = outputFactory.createXMLEventWriter(stream, "UTF-16");
		writer.add(xmlEventFactory.createStartDocument("UTF-16", "1.0"));
		// The root document element is opened here and no helper writes its end tag; writing the
		// end document event closes it.
		writer.add(xmlEventFactory.createStartElement("", "", "document"));
	}

	protected XMLEventWriter getWriter() throws ExtractionException {
		// The first call opens the output file and root element; later calls return the same
		// writer until closeXMLWriter clears it.
		if (writer == null) {

			try {
				this.getXmlEventFactoryWriter();
			} catch (FileNotFoundException e) {
				logger.error("The file with name " + getOutputFileName() + " was not found.", e);
				throw new ExtractionException("The file with name " + getOutputFileName() + " was not found.", e);
			} catch (XMLStreamException e) {
				logger.error("There was an error trying to write to the file " + getOutputFileName(), e);
				throw new ExtractionException("There was an error trying to write to the file " + getOutputFileName(), e);
			}
		}

		return writer;
	}

	protected void closeXMLWriter() throws ExtractionException {

		if (writer != null) {

			try {
				// Flushing comes first so buffered events reach the stream before the writer is
				// closed.
				writer.flush();
			} catch (XMLStreamException e) {
				logger.error("Error trying to flush the writer for file: " + getOutputFileName(), e);
				throw new ExtractionException("Error trying to flush the writer for file: " + getOutputFileName(), e);
			}

			try {
				writer.close();
			} catch (XMLStreamException e) {
				logger.error("Error trying to close the writer for file: " + getOutputFileName(), e);
				throw new ExtractionException("Error closing the writer for file: " + getOutputFileName(), e);
			}

			// Clearing the field lets a later getWriter call start a new output file rather than
			// reuse a closed writer.
			writer = null;
		}

		// The stream is closed separately because closing the event writer leaves it open.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				logger.error("Error closing the stream for file: " + getFile().getName(), e);
				throw new ExtractionException("Error closing the stream for file: " + getFile().getName(), e);
			}
			stream = null;
		}

	}

	protected void createElement(String elementName, String value, Map<String, String> attributes) throws ExtractionException {
		List<Attribute> list = null;
		if (attributes != null) {
			list = getAttributes(attributes);
		}

		try {
			// Null, empty and whitespace-only values all count as absent, so for a value of two
			// spaces nothing at all is written, not even an empty element.
			boolean isThereValue = (value != null && !value.equalsIgnoreCase("") && value.trim().length() > 0);
			// Attributes are written only together with a value; with a blank value the attributes
			// are dropped along with the element.
			if (list != null && isThereValue) {
				this.getWriter().add(
						this.getXmlEventFactory().createStartElement("", "", this.stripInvalidXmlCharacters(elementName), list.iterator(),
								Arrays.asList().iterator()));
			} else if (isThereValue) {

				this.getWriter().add(this.getXmlEventFactory().createStartElement("", "", this.stripInvalidXmlCharacters(elementName)));
			}

			if (isThereValue) {
				// The value is trimmed and stripped of invalid XML characters, so " Ann " is
				// written as Ann.
				this.getWriter().add(this.getXmlEventFactory().createCharacters(this.stripInvalidXmlCharacters(value.trim())));
				this.getWriter().add(this.getXmlEventFactory().createEndElement("", "", elementName));
			}
		} catch (XMLStreamException e) {
			logger.error("Error triying to create a XMLElement", e);
			throw new ExtractionException("Error triying to create a XMLElement", e);
		} catch (FactoryConfigurationError e) {
			logger.error("Error with FactoryConfiguration", e);
			throw new ExtractionException("Error triying to create a XMLElement", e);
		}
	}

	/**
	 * Entries with a null key or value are skipped; values are stripped of invalid XML characters,
	 * but names are used as given.
	 */
	private List<Attribute> getAttributes(Map<String, String> map) {
		List<Attribute> list = new ArrayList<Attribute>();
		for (Entry<String, String> entry : map.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null) {
				list.add(this.getXmlEventFactory().createAttribute(entry.getKey(), this.stripInvalidXmlCharacters(entry.getValue())));
			}
		}

		return list;
	}

	protected void createEndDocument() throws ExtractionException {
		try {
			// Writing the end document event closes every element still open, including the root
			// document element.
			this.getWriter().add(this.getXmlEventFactory().createEndDocument());

		} catch (XMLStreamException e) {
			logger.error("Error trying create the endDocument for the file " + getOutputFileName(), e);
			throw new ExtractionException("Error trying create the endDocument for the file " + getOutputFileName(), e);
		}
	}

	protected void createStartElement(String elementName, Map<String, String> attributes) throws ExtractionException {
		try {
			List<Attribute> list = null;
			if (attributes != null) {
				list = getAttributes(attributes);
			}

			// With attributes the name is used untrimmed; without them the call goes to the
			// single-argument form, which trims it.
			if (list != null) {
				this.getWriter().add(
						this.getXmlEventFactory().createStartElement("", "", elementName, list.iterator(), Arrays.asList().iterator()));
			} else {
				createStartElement(elementName.trim());
			}
		} catch (XMLStreamException e) {
			logger.error("Error trying create the start element called " + elementName, e);
			throw new ExtractionException("Error trying create the start element called " + elementName, e);
		}

	}

	protected void createStartElement(String elementName) throws ExtractionException {
		try {
			// Every start element opened here needs a matching createEndElement with the same
			// trimmed name, since the writer pairs them by nesting.
			this.getWriter().add(this.getXmlEventFactory().createStartElement("", "", elementName.trim()));

		} catch (XMLStreamException e) {
			logger.error("Error trying create the start element called " + elementName, e);
			throw new ExtractionException("Error trying create the start element called " + elementName, e);
		}
	}

	protected void createEndElement(String elementName) throws ExtractionException {
		try {
			this.getWriter().add(this.getXmlEventFactory().createEndElement("", "", elementName.trim()));

		} catch (XMLStreamException e) {
			logger.error("Error trying create the end element called " + elementName, e);
			throw new ExtractionException("Error trying create the end element called " + elementName, e);
		}
	}

	protected void createTextToElement(String value) throws ExtractionException {
		try {
			// Blank text is skipped; unlike createElement, non-blank text keeps its surrounding
			// whitespace.
			if (value != null && value.trim().length() > 0) {
				this.getWriter().add(this.getXmlEventFactory().createCharacters(this.stripInvalidXmlCharacters(value)));
			}

		} catch (XMLStreamException e) {
			logger.error("Error trying to add character to a XMLElement", e);
			throw new ExtractionException("Error trying to add character to a XMLElement", e);
		}
	}

	protected void createAttribute(String name, String value) throws ExtractionException {
		try {
			// An attribute event applies to the start element just written, so this must come
			// directly after createStartElement and before any content.
			this.getWriter().add(this.getXmlEventFactory().createAttribute(name, this.stripInvalidXmlCharacters(value)));
		} catch (XMLStreamException e) {
			logger.error("Error trying to create the attribute " + name + "/" + value, e);
			throw new ExtractionException("Error trying to create the attribute " + name + "/" + value, e);
		}
	}

	protected BufferedWriter getTextWriter() throws ExtractionException {
		if (textWriter == null) {
			try {

				if (getOutputFileName() == null) {
					logger.error("The Output file name is null, it should has a value.");
					throw new ExtractionException("The Output file name is null, it should has a value.");
				}

				// Passing false overwrites any earlier output file; FileWriter uses the platform
				// default charset.
				fileWriter = new FileWriter(getOutputFileName(), false);
				textWriter = new BufferedWriter(fileWriter);
			} catch (IOException e) {
				logger.error("Error trying to make create a new TextWriter with file name " + getOutputFileName(), e);
				throw new ExtractionException("Error trying to make create a new TextWriter with file name " + getOutputFileName(), e);
			}
		}

		return textWriter;
	}

	protected void writeText(String text) throws ExtractionException {
		try {
			// Whitespace-only text is dropped entirely, so a lone newline is never written;
			// characters invalid in XML are removed even in plain text output.
			if (text != null && text.trim().length() > 0) {
				getTextWriter().write(this.stripInvalidXmlCharacters(text));
			}
		} catch (IOException e) {
			logger.error("Error trying write to the file name " + getOutputFileName(), e);
			throw new ExtractionException("Error trying write to the file name " + getOutputFileName(), e);
		}

	}

	protected void closeTextWriter() throws ExtractionException {
		if (textWriter != null) {

			try {
				// Flushing first makes sure buffered text reaches the file before the writer is
				// closed.
				textWriter.flush();

			} catch (IOException e) {
				logger.error("Error trying to flush the TextWriter", e);
				throw new ExtractionException("Error trying to flush the TextWriter: " + getOutputFileName(), e);
			}

			try {
				textWriter.close();
			} catch (IOException e) {
				logger.error("Error trying to close the TextWriter", e);
				throw new ExtractionException("Error trying to close the TextWriter: " + getOutputFileName(), e);
			}

			textWriter = null;

		}

		// Closing the BufferedWriter already closes the wrapped FileWriter, and closing a closed
		// writer has no effect, so this mainly clears the field.
		if (fileWriter != null) {
			try {
				fileWriter.close();
			} catch (IOException e) {
				logger.error("Error trying to close the fileWriter", e);
				throw new ExtractionException("Error trying to close the fileWriter: " + getOutputFileName(), e);
			}

			fileWriter = null;
		}
	}

	/**
	 * Returns the temporary directory used to customize a secure workspace for the current document being extracted.
	 * 
	 * @return String workDirectory.
	 * @throws ExtractionException
	 */
	protected String getWorkDirectory() throws ExtractionException {
		// Without setWorkDirectory the directory sits beside the input: for /data/a.zip it is
		// /data/a.zipa.zip, with a separator appended.
		if (workDirectory == null || workDirectory.equalsIgnoreCase("")) {
			String path = getFilePath();
			// mkdir fails if the directory already exists or its parent is missing, and either
			// case aborts with an exception.
			if (!new File(path + getFile().getName()).mkdir()) {
				logger.error("Error trying to create a directory called " + path + getFile().getName());
				throw new ExtractionException("Error trying to create a directory called " + path + getFile().getName());
			}
			path += getFile().getName() + System.getProperty("file.separator");
			this.workDirectory = path;
		} else {
			// After setWorkDirectory("/tmp/w") the first call creates /tmp/w/DOC-<uuid>-a.zip and
			// points workDirectory inside it.
			if (usingWorkDirectory) {
				String idPrefix = getUUID() + "-";
				// Pipe characters in the file name are replaced with underscores before the name
				// is used as a directory name.
				String fileName = getFile().getName().replace("|", "_");
				System.out.println(workDirectory + idPrefix + fileName);
				if (!new File(workDirectory + idPrefix + fileName).mkdir()) {
					logger.error("Error trying to create a directory called " + idPrefix + fileName);
					throw new ExtractionException("Error trying to create a directory called " + idPrefix + fileName);
				}

				workDirectory += idPrefix + fileName + System.getProperty("file.separator");
				// Clearing the flag makes later calls return the same subdirectory instead of
				// creating another.
				usingWorkDirectory = false;
			}
		}

		return workDirectory;
	}

	/**
	 * Sets the base work directory; a per-document subdirectory is created inside it on first use.
	 * 
	 * @param workDirectory
	 */
	protected void setWorkDirectory(String workDirectory) {
		// Each call sets a new base and re-arms creation of a fresh per-document subdirectory on
		// the next getWorkDirectory call.
		usingWorkDirectory = true;
		this.workDirectory = workDirectory + System.getProperty("file.separator");
	}

	/**
	 * Returns the extracting result over the filter.
	 * 
	 * @return extractorResult.
	 */
	public ExtractorResult getExtractorResult() {
		return extractorResult;
	}

	private String stripInvalidXmlCharacters(String input) {

		if (input != null) {
			// Characters are tested one char at a time, and any that XMLChar rejects are dropped
			// rather than replaced.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < input.length(); i++) {
				char c = input.charAt(i);
				if (XMLChar.isValid(c)) {
					sb.append(c);
				}
			}
			return sb.toString();
		}

		// Null input yields an empty string, so callers always receive a non-null value.
		return "";
	}

	protected String parseDate(Date valueDate) {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
		// pattern separates date from time with a dash and the time fields with dots.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
		return df.format(valueDate);
	}

	/**
	 * Turns the given text into a valid XML element name, lower-cased if it had to be altered.
	 */
	protected String stripInvalidCharacterElement(String element) {
		if (element != null) {
			// A valid name is returned unchanged, case included; otherwise spaces become dashes
			// and the listed characters are removed, so "Last Author:" becomes last-author.
			if (!XMLChar.isValidName(element)) {
				element = element.replaceAll(" ", "-");
				element = element.replaceAll(":", "");
				element = element.replaceAll("#", "");
				element = element.replaceAll("/", "");
				element = element.replaceAll("_", "");
				element = element.replaceAll("@", "");
				element = element.replaceAll("%", "");
				element = element.replaceAll("&", "");
				StringBuffer st = new StringBuffer();
				// If the name is still invalid, only characters that are valid as a one-character
				// name are kept, which drops digits, dashes and dots: "2nd Title" gives 2nd-Title,
				// then ndTitle, then ndtitle.
				if (!XMLChar.isValidName(element)) {
					for (int i = 0; i < element.length(); i++) {
						if (XMLChar.isValidName(String.valueOf(element.charAt(i))))
							st.append(element.charAt(i));
					}
					element = st.toString();
				}

				// The result may be empty, for example for the input 123.
				return element.toLowerCase();
			} else {
				return element;
			}
		}

		return "";

	}

	/**
	 * set with all headers found
	 * 
	 * @return
	 */
	protected Set<String> getSetHeader() {
		return setHeader;
	}

	/**
	 * set with all footers found
	 * 
	 * @return
	 */
	protected Set<String> getSetFooter() {
		return setFooter;
	}

	protected void deleteUnzipFolder() throws ExtractionException {
		// getWorkDirectory can itself create a directory when none exists yet, which is then
		// deleted here along with its contents.
		File folder = new File(this.getWorkDirectory());

		if (folder.exists()) {
			deleteDirectory(folder);
			// deleteDirectory removes only the contents, so the folder itself is deleted here.
			if (!folder.delete()) {
				logger.error("Error trying to delete the file/directory " + folder.getAbsolutePath());
				throw new ExtractionException("Error trying to delete the file/directory " + folder.getAbsolutePath());
			}
		}
	}

	private void deleteDirectory(File directory) throws ExtractionException {
		if (!directory.exists())
			return;

		// listFiles returns null when the path is not a directory or cannot be read, in which case
		// nothing is deleted.
		File[] files = directory.listFiles();

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
					// Subdirectories are emptied recursively before being deleted, because delete
					// fails on a non-empty directory.
					if (!files[i].delete()) {
						logger.error("Error trying to delete the file/directory " + files[i].getAbsolutePath());
						throw new ExtractionException("Error trying to delete the file/directory" + files[i].getAbsolutePath());
					}
				} else {
					if (!files[i].delete()) {
						logger.error("Error trying to delete the file/directory " + files[i].getAbsolutePath());
						throw new ExtractionException("Error trying to delete the file/directory " + files[i].getAbsolutePath());
					}
				}
			}
		}
	}

	@SuppressWarnings("rawtypes")
	protected void unzipFile() throws IOException, ExtractionException {
		// Entries are extracted into the per-document work directory, which is created by this
		// call if it does not exist yet.
		String outputFolder = this.getWorkDirectory();
		String zipFileName = getFile().getAbsolutePath();

		ZipFile zipFile = new ZipFile(zipFileName);
		// The canonical base path is computed once and compared against each entry's canonical
		// destination.
		String outputFolderPath = new File(outputFolder).getCanonicalPath();

		// Unzip the content.
		for (Enumeration entries = zipFile.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();

			File entryDestination = new File(outputFolder, entry.getName());
			// An entry whose path resolves outside the work directory, for example one using "..",
			// closes the archive and aborts the whole extraction.
			if (!isInsideFolder(outputFolderPath, entryDestination)) {
				try {
					zipFile.close();
				} catch (Exception e) {

				}
				logger.error("The zip entry " + entry.getName() + " points outside of the directory " + outputFolder);
				throw new ExtractionException("The zip entry " + entry.getName() + " points outside of the directory " + outputFolder);
			}
			// Parent directories are created first so entries nested in folders can be written.
			entryDestination.getParentFile().mkdirs();

			InputStream in = zipFile.getInputStream(entry);
			OutputStream out = null;

			try {
				out = new FileOutputStream(entryDestination);
				// Each entry is copied whole into its own file at the resolved destination.
				IOUtils.copy(in, out);
			} catch (Exception e) {

				// Directory entries and truncated archives are skipped; any other failure aborts.
				if (e == null
						|| (e.getMessage().lastIndexOf("(Not a directory)") >= 0 || e.getMessage().lastIndexOf("(Is a directory)") >= 0 || e
								.getMessage().lastIndexOf("Unexpected end of ZLIB input stream") >= 0)) {
				} else {
					// Before rethrowing, every open resource is closed, including the archive,
					// since the method exits here.
					IOUtils.closeQuietly(in);
					IOUtils.closeQuietly(out);
					IOUtils.closeQuietly(zipFile);
					throw new ExtractionException(e);
				}
			}

			try {
				// Both streams are closed after every entry, whether or not the copy failed, and
				// close failures are ignored.
				in.close();
				in = null;
			} catch (Exception e1) {

			}
			try {
				if (out != null) {
					out.close();
					out = null;
				}
			} catch (Exception e1) {

			}
		}

		try {
			// The archive is closed only after every entry has been processed.
			zipFile.close();
			zipFile = null;
		} catch (Exception e) {

		}
	}

	private boolean isInsideFolder(String folderPath, File target) throws IOException {
		String targetPath = target.getCanonicalPath();
		// A separator is appended before the prefix test, so for base /w/a the path /w/ab/x is
		// rejected while /w/a/x is accepted.
		String base = folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator;
		return targetPath.equals(folderPath) || targetPath.startsWith(base);
	}

}
