/*
 * Turns a PowerPoint 97-2003 slide show, read through Apache POI HSLF, into nested XML: optional
 * metadata, optional master-page text, then one page element per slide. Callers either call
 * extract() with the options loaded at construction, or call getContent, which replaces the
 * options, validates them and sets the output file name before parsing. parseDocument drives
 * everything. It opens the root elements, adds the caller's properties and emits each section
 * through the inherited start, element and end writers. It records on the shared ExtractorResult
 * which kinds of content were found, and closes the writer whether or not parsing succeeds.
 */
package com.ibm.dcct.extractors.ms.ppt;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.ms.PptExtractorFactory;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSPPTExtractor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hslf.HSLFSlideShow;
import org.apache.poi.hslf.model.HeadersFooters;
import org.apache.poi.hslf.model.Notes;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.SlideMaster;
import org.apache.poi.hslf.model.TextRun;
import org.apache.poi.hslf.model.TitleMaster;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.dom4j.Element;

public final class PptToNestedXmlExtractor extends AbstractMSPPTExtractor {

	private static final Logger logger = Logger.getLogger(PptToNestedXmlExtractor.class);
		
	/**
	 * Extracts from a file: sets the output type to nested XML and loads default options, which
	 * getContent may later replace.
	 */
	public PptToNestedXmlExtractor(File documentToExtract) throws ExtractionException {
		super(documentToExtract);		
		setFile(documentToExtract);		
		setOutputType(OutputType.NESTED_XML);
		options = loadOptions();
	}
	
	/**
	 * Builds the extractor around an already parsed HSLF slide show, wrapped in a SlideShow for
	 * the slide-level calls, and keeps the caller's element in mainElement.
	 */
	public PptToNestedXmlExtractor(HSLFSlideShow hslfshow, Element mainElement) throws ExtractionException {
		super(null);		
		setFile(null);
		setHslfshow(hslfshow);		
		setShow(new SlideShow(hslfshow));
		xmlOutput = null;
		options = loadOptions();
		this.mainElement = mainElement;		
	}
	
	/**
	 * Reads from a file like the first constructor, but also keeps the caller's element in
	 * mainElement.
	 */
	public PptToNestedXmlExtractor(File documentToExtract, Element mainElement) throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		xmlOutput = null;		
		options = loadOptions();		
		this.mainElement = mainElement;
	}

	@Override
	public void extract() throws ExtractionException {
		parseDocument();		
	}

	/**
	 * This method applies the options on the extraction.
	 * 
	 * @param outputFileName - 	The name of the file in the temporary folder where the contents 
	 * 							of the document will be saved to.
	 * 
	 * @param options - The options to be applied on the extraction process.
	 *  
	 * @param externalProperties - The properties passed by the caller.
	 * 
	 * @param workDirectory - The directory to which the document will be copied to for the operation to be executed.
	 * 
	 * @throws - ExtractionException
	 */
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options, Map<String,String> externalProperties, String workDirectory) throws ExtractionException {		
		// The work directory is set first, and the three-argument overload then does the whole
		// extraction.
		setWorkDirectory(workDirectory);		
		return getContent(outputFileName, options, externalProperties);
	}
	
	/**
	 * This method applies the options on the extraction.
	 * 
	 * @param outputFileName - 	The name of the file in the temporary folder where the contents 
	 * 							of the document will be saved to.
	 * 
	 * @param options - The options to be applied on the extraction process.
	 * 
	 * @param externalProperties - The properties passed by the caller.
	 * 
	 * @throws - ExtractionException
	 */
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options, Map<String, String> externalProperties) throws ExtractionException {
		// The caller's map replaces the options loaded at construction, so every later options.get
		// reads from it; validateOptions then checks the twelve names listed.
		this.options = options;		
		this.externalProperties = externalProperties;
		validateOptions(new String[] {
				"INCLUDE_METADATA", 
				"INCLUDE_SLIDE_TEXT", 
				"INCLUDE_MASTER_TEXT", 
				"INCLUDE_COMMENTS", 
				"INCLUDE_HEADERS", 
				"INCLUDE_FOOTERS", 
				"INCLUDE_INHERITED_TEXT", 
				"INCLUDE_NOTES", 
				"INCLUDE_EMBEDDED_OBJECTS",
				"INCLUDE_DISABLED_HEADER", 
				"INCLUDE_DISABLED_FOOTER", 
				"INCLUDE_DISABLED_DATETIME"
			});

		setOutputFileName(outputFileName);

		// The same parse used by extract(); its result flags are read back through
		// getExtractorResult.
		parseDocument();
		return getExtractorResult();
	}
		
	/**
	 * Writes a metadata element holding the MIME type, the slide count, a custom-property block
	 * from the document summary, and one element per summary-information entry.
	 */
	private void getMetaData() throws ExtractionException {		
		createStartElement("metadata");
		createElement("mime-type", FileFormat.PPT.getMimeName(), null);		
		createElement("number-of-pages", String.valueOf(getShow().getSlides().length), null);
		
		createStartElement("custom-property");	
		// A NegativeArraySizeException while reading the document summary ends metadata early:
		// both open elements are closed so the XML stays balanced, and the summary-information
		// entries are skipped.
		try {
			getMetaDataOutput(getHslfshow().getDocumentSummaryInformation());
		} catch (NegativeArraySizeException e) {
			createEndElement("custom-property");
			createEndElement("metadata");
			return;
		}
		createEndElement("custom-property");
		
		Map<String, String> map = getSummaryInformation(getHslfshow());
		for(Map.Entry<String, String> entry : map.entrySet()) {
			// Keys are lower-cased and every "pid_" is removed, so a key PID_AUTHOR becomes an
			// element named author.
			String key = entry.getKey().toString().toLowerCase();
			key = key.replaceAll("pid_", "");
			createElement(key, entry.getValue().toString(), null);	
			getExtractorResult().setContainsExtractedMetadata(true);
		}	
		createEndElement("metadata");		
	}	

	/**
	 * Returns the master's sheet number as text, or an empty string when the slide or its master
	 * sheet is null; it becomes the id of inherited-master-slide.
	 */
	private String getMasterSheetId(Slide slide) {
		String masterSheetId = "";
		if(slide != null && slide.getMasterSheet() != null) {
			masterSheetId = Integer.toString(slide.getMasterSheet()._getSheetNumber());
		} 
		return masterSheetId;
	}
	
	/**
	 * Title masters are written before slide masters, both as master-page elements of type master.
	 */
	private void getMastersText() throws ExtractionException {		
		getTitleMastersText();
		getSlideMastersText();		
	}	
	
	private void getSingleNotesText(HeadersFooters hf, Slide slide) throws ExtractionException {
		Notes notes = slide.getNotesSheet();
		if (notes != null) {
			String textRuns = textRunsToText(notes.getTextRuns());				
			addNote(hf, slide, textRuns);
		}
	}

	private void addNote(HeadersFooters hf, Slide slide, String textRuns) throws ExtractionException {
		// Notes that are blank, or that are only "*" after trimming, produce nothing, not even a
		// header or footer.
		if(StringUtils.isNotBlank(textRuns) && !StringUtils.equalsIgnoreCase(textRuns.trim(), "*")) {
			getExtractorResult().setContainsExtractedNote(true);
			createElement("note", textRuns, null);
			getHeader(hf, null);			
			// Footer and date are joined by a newline, e.g. footer "Q3" with a blank date gives
			// "Q3\n"; the element is skipped only when both are blank.
			String footerText = getFooter(slide.getHeadersFooters()); 
			String dateTimeText = getDateTime(slide.getHeadersFooters());
			if (StringUtils.isNotBlank(footerText) || StringUtils.isNotBlank(dateTimeText)) {
				createElement("footer", footerText + "\n" + dateTimeText, null);
			}
		}
	}
	
	private void getSlideMastersText() throws ExtractionException {		
		for (SlideMaster master: getShow().getSlidesMasters()) {
			String textRuns = textRunsToText(master.getTextRuns());			
			// A master whose text is blank gets no master-page element.
			if(StringUtils.isNotBlank(textRuns)) {
				createStartElement("master-page");
				createAttribute("id", String.valueOf(master._getSheetNumber()));
				createAttribute("type", "master");				
				createElement("content", textRuns, null);
				createEndElement("master-page");
			}
		}		
	}
		
	/**
	 * Writes one page element: header, inherited master text, main content, footer, then comments
	 * and notes; headers, footers, comments and notes only when their options are on.
	 */
	private void getSlideText(Slide slide) throws ExtractionException {		
		createStartElement("page");
		// Slide number and title become attributes of the page element, so they must be added
		// before any child element is written.
		createAttribute("page_number", getSlideNumber(slide));
		String title = slide.getTitle();
		createAttribute("page_name", title);
		createAttribute("type", "page");
				
		HeadersFooters hf = slide.getHeadersFooters();
		
		getHeader(hf, null);
				
		// Text the slide takes from its master goes before the slide's own content, tagged with
		// the master's sheet id.
		String inheritedMasterText = getInheritedMasterText(slide);
		if(StringUtils.isNotBlank(inheritedMasterText.toString())) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", getMasterSheetId(slide));
			createElement("inherited-master-slide", inheritedMasterText.toString(), map);
		}
		
		getMainText(slide, null);
		
		String footerText = getFooter(hf);
		String dateTimeText = getDateTime(hf);
		if (StringUtils.isNotBlank(footerText) || StringUtils.isNotBlank(dateTimeText)) {
			createElement("footer", footerText + "\n" + dateTimeText, null);
			// Unlike the note footer, a page footer also sets the footer flag on the result.
			getExtractorResult().setContainsExtractedFooter(true);
		}
		
		// Comments and notes come after the footer, so they are the last children of the page
		// element.
		if(options.get("INCLUDE_COMMENTS")) {
			String comments = getCommentsText(slide);
			if(comments != null && comments.trim().length() > 0) {
				createElement("comments", comments, null);
				getExtractorResult().setContainsExtractedComment(true);
			}
		}
		
		if(options.get("INCLUDE_NOTES")) {
			getSingleNotesText(hf, slide);
		}
		
		createEndElement("page");
	}

	/**
	 * Writes a header element and sets the header flag only when the header text is not blank.
	 */
	private void getHeader(HeadersFooters hf, Element pageElement) throws ExtractionException {
		String headerText = getHeader(hf);
		if(StringUtils.isNotBlank(headerText)) {
			createElement("header", headerText, null);
			getExtractorResult().setContainsExtractedHeader(true);
		}
	}

	private void getMainText(Slide slide, Element pageElement) throws ExtractionException {
		TextRun[] textRuns = slide.getTextRuns();
		// Shape-group text and text runs are joined by a space; when both are empty the result is
		// " ", which trims to nothing, so no content element is written.
		String text = getTextFromShapeGroup(slide) + " " + textRunsToText(textRuns);
		if(text != null && text.trim().length() > 0) {
			getExtractorResult().setContainsExtractedContent(true);
			createElement("content", text, null);
		}
	}
	
	private void getTitleMastersText() throws ExtractionException {
		
		// Same output shape as for slide masters, with the same rule of skipping blank text.
		for (TitleMaster titleMaster: getShow().getTitleMasters()) {

			String textRuns = textRunsToText(titleMaster.getTextRuns());
			if(StringUtils.isNotBlank(textRuns)) {
				createStartElement("master-page");
				createAttribute("id", String.valueOf(titleMaster._getSheetNumber()));
				createAttribute("type", "master");				
				createElement("content", textRuns, null);
				createEndElement("master-page");
			}
		}		
	}
	
	private Slide[] getSlides() {
		return getShow().getSlides();		
	}
	
	@Override
	protected void parseDocument() throws ExtractionException {
		if (getFile() != null) {
			logger.info("Starting to extract the PowerPoint 97-2003 document \"" + getFile().getName() + "\" to normal xml format.");
		}	
		
		// The output file name is recorded on the result before any element is written.
		getExtractorResult().setOutputFileURI(getOutputFileName());
		
		try {
			// Root elements must exist before properties, metadata or pages are added beneath
			// them.
			createRootElements(true);
			
			addExternalProperties();
			
			if(options.get("INCLUDE_METADATA")) {
				getMetaData();	
			}

			if(options.get("INCLUDE_SLIDE_TEXT")) {
				// Master text is written only when slide text is also on, since this check sits
				// inside the slide-text check.
				if(options.get("INCLUDE_MASTER_TEXT")) {
					getMastersText();			
				}
				for(Slide slide : getSlides()) {				
					getSlideText(slide);			
				}
			}

			// The result summary is appended after all slides and before the document is ended.
			addExtractorResult();
			createEndDocument();
		} finally {
			// A failed extraction closes the writer too.
			closeXMLWriter();		
			cleanup();
		}

		logger.info("Finished extracting contents to nested xml.");		
		
	}
		
	/**
	 * Runs one nested-XML extraction of a fixed file through the factory and prints any
	 * ExtractionException.
	 */
	public static void main(String[] args) {
		try {
			new PptExtractorFactory().createNestedXmlExtractor(new File("/home/user/Downloads/sample.ppt")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}		
	}

}
