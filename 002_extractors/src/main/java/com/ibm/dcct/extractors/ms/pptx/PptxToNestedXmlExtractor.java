package com.ibm.dcct.extractors.ms.pptx;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSPPTXExtractor;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xslf.usermodel.XSLFNotes;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.dom4j.Element;

/**
 * This class represents the PPTX to Nested XML extractor. It uses the
 * constructor with just one argument when this extractor will be called from
 * outside applications. If this object is being used by other DCCT object, then
 * it should be called using the constructor with two arguments.
 * 
 */
public class PptxToNestedXmlExtractor extends AbstractMSPPTXExtractor {

	/**
	 * One logger is shared by every instance of this extractor.
	 */
	private static final Logger logger = Logger
			.getLogger(PptxToNestedXmlExtractor.class);

	/**
	 * The public constructor.
	 * 
	 * @param documentToExtract
	 * @throws ExtractionException
	 */
	public PptxToNestedXmlExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);
		// Only the one-argument constructor sets the output type. The embedded form writes into
		// the caller's main element.
		this.setOutputType(OutputType.NESTED_XML);
		this.options = loadOptions();
	}

	/**
	 * This constructor is only to be used if this PptxToNestedXmlExtractor is
	 * being used by another DCCT object.
	 * 
	 * @param documentToExtract
	 * @param mainElement
	 * @throws ExtractionException
	 */
	public PptxToNestedXmlExtractor(File documentToExtract, Element mainElement)
			throws ExtractionException {
		super(documentToExtract);
		// No own XML writer is kept. Output goes under the supplied main element.
		this.xmlOutput = null;
		this.options = loadOptions();
		this.mainElement = mainElement;
	}

	/**
	 * this method needs to be implemented from the IExtractor interface. as the
	 * name of this method is, its functionality is to extract the contents of
	 * whatever document is being loaded in this class into a xml file
	 * 
	 * @throws ExtractionException
	 */
	@Override
	public void extract() throws ExtractionException {
		this.parseDocument();
	}

	/**
	 * Sets the work directory and then extracts the contents of the document
	 * with the given options and external properties.
	 * 
	 * @param outputFileName
	 * @param options
	 * @throws ExtractionException
	 * @param externalProperties
	 * @param workDirectory
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties, String workDirectory)
			throws ExtractionException {
		this.setWorkDirectory(workDirectory);
		// The work directory must be set before parsing writes any output.
		return this.getContent(outputFileName, options, externalProperties);
	}

	/**
	 * 
	 * Utility method used to get the overall contents of the document
	 * @throws ExtractionException 
	 * 
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties) throws ExtractionException {
		// Every key read while parsing must map to a non-null Boolean, or unboxing throws.
		this.options = options;
		this.externalProperties = externalProperties;
		this.setOutputFileName(outputFileName);
		final String[] optionsToValidate = { "INCLUDE_METADATA",
				"INCLUDE_MASTER_TEXT", "INCLUDE_INHERITED_TEXT",
				"INCLUDE_NOTES", "INCLUDE_COMMENTS", "INCLUDE_SLIDE_TEXT",
				"INCLUDE_EMBEDDED_OBJECTS" };
		this.validateOptions(optionsToValidate);
		this.parseDocument();
		return this.getExtractorResult();
	}

	/**
	 * Overrides the abstract parseDocument method.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		logger.info("Starting to extract the PowerPoint 2007+ document \""
				+ this.getFile().getName() + "\" to normal xml.");
		this.getExtractorResult().setOutputFileURI(this.getOutputFileName());
		// The metadata and master elements are written before the pages, so they come first in the
		// nested document.
		this.createRootElements(false);
		this.addExternalProperties();

		if (this.options.get("INCLUDE_METADATA")) {
			this.getMetaData();
		}
		
		if (this.options.get("INCLUDE_MASTER_TEXT")) {
			this.getMastersText();
		}

		// Each slide becomes one "page" element. The counter advances after it, so the attributes
		// use the current value.
		for (XSLFSlide slide : this.getExtractor().getSlides()) {
			this.getSlideText(slide);
			this.slideNumber ++;
		}

		this.addExtractorResult();
		this.createEndDocument();
		this.closeXMLWriter();
		this.cleanup();
		logger.info("Finished extracting contents to flat xml.");
	}

	private void getSlideText(XSLFSlide slide) throws ExtractionException {
		// create start element page_number
		this.createStartElement("page");
		
		// now set the attributes of the page_number
		this.createAttribute("page_number", String.valueOf(this.slideNumber));
		
		// set the attribute for all the page_numbers, which is the same value
		this.createAttribute("type", "page");

		// if we have to include the text of the placeHolders from the
		// slide master
		if (this.options.get("INCLUDE_INHERITED_TEXT")) {
			// Text from the master's placeholders is nested inside the page.
			this.createElement("inherited-slide",
					this.getInheritedMasterText(slide.getMasterSheet()
							.getShapes()), null);
		}
		
		// get content
		if (this.options.get("INCLUDE_SLIDE_TEXT")) {
			this.createElement("content", this.extractSlideContent(slide), null);
		}
		
		if (this.options.get("INCLUDE_NOTES")) {
			if (slide.getNotes() != null) {
				
				XSLFNotes slideNotes = slide.getNotes();
				
				// The notes' raw text is checked first, so an empty notes part produces no "note"
				// element. The written text comes from extractSlideNotes.
				String slideNotesText = extractText(slideNotes.getCommonSlideData(), false);
				
				if (StringUtils.isNotBlank(slideNotesText)) {
					this.createElement("note", this.extractSlideNotes(slide), null);
				}				
			}
		}

		if (this.options.get("INCLUDE_COMMENTS")) {
			// now lets process the comments
			String commentsText = this.getCommentsText(slide);
			
			// now we add the comments content if not blank
			if (StringUtils.isNotBlank(commentsText)) {
				// Blank comments are omitted, whereas "content" is always written when slide text
				// is enabled.
				this.createElement("comments", commentsText, null);
			}
		}
		
		// This closes the "page" opened at the start of this method. Every path reaches it, so the
		// elements stay balanced.
		this.createEndElement("page");
	}
	
	/**
	 * utility method used to get the metadata for this file
	 * @throws ExtractionException 
	 */
	private void getMetaData() throws ExtractionException {
		// create metadata div or group
		this.createStartElement("metadata");

		// get the MIME_TYPE of the document
		this.createElement("mime-type", FileFormat.PPTX.getMimeName(), null);
		
		// we get the number of slides of the document
		this.createElement("number-of-pages", String.valueOf(this.getExtractor().getSlides().length), null);

		// get and add all the document properties to the metadata
		try {
			Map<String, String> docProperties = this.getSummaryInformation(this.getExtractor());
			
			for (Iterator<Entry<String, String>> mapIterator = docProperties
					.entrySet().iterator(); mapIterator.hasNext();) {
				Map.Entry<String, String> mPair = mapIterator
						.next();
				
				String metadataName = mPair.getKey().toString().toLowerCase();
				
				// Property names go in lower case, directly under "metadata".
				this.createElement(metadataName, mPair.getValue()
						.toString(), null);
				
				this.getExtractorResult().setContainsExtractedMetadata(true);
			}
		} catch (InvalidFormatException ife) {
			// A properties format error is logged only. The metadata element is still closed
			// below.
			logger.error(ife);
		}
		
		this.createEndElement("metadata");
	}
	
	private void getMastersText() throws ExtractionException {
		// create master page
		this.createStartElement("master-page");
		
		// set attribute
		this.createAttribute("type", "master");
		
		// create the master-notes
		this.createElement("master-notes", this.getNotesMaster(), null);
		
		// create the master-content
		this.createElement("content", this.getSlideMasters(), null);
		
		// Must pair with the start element above, or later elements would nest inside master-page.
		this.createEndElement("master-page");
	}
	
	/**
	 * A manual entry point that extracts one fixed file.
	 */
	public static void main(String[] args) {
		try {
			File file = new File(
					"/home/alex/Downloads/cei37_test.pptx");
			PptxToNestedXmlExtractor pptxExt = new PptxToNestedXmlExtractor(file);
			pptxExt.extract();

		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}
}
