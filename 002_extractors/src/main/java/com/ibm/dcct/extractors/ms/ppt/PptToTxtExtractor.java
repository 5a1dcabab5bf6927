/*
 * Turns a PowerPoint 97-2003 slide show, read through Apache POI HSLF, into plain text passed to
 * writeText in sections: an optional metadata block, optional title and slide master text, then
 * one block per slide. Each section is built in a local buffer and written as soon as it is
 * complete. Slide comments are the exception: parseDocument gathers them across all slides and
 * writes them once after the last slide. Option flags come from the map loaded at construction or
 * from the one given to getContent. The ExtractorResult gets flags for metadata, content, notes
 * and comments as they are found, and is finished before cleanup and closing the text writer.
 */
package com.ibm.dcct.extractors.ms.ppt;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.impl.ms.PptExtractorFactory;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.helpers.CommonUtil;
import com.ibm.dcct.extractors.ms.AbstractMSPPTExtractor;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hslf.HSLFSlideShow;
import org.apache.poi.hslf.model.HeadersFooters;
import org.apache.poi.hslf.model.Notes;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.SlideMaster;
import org.apache.poi.hslf.model.TextRun;
import org.apache.poi.hslf.model.TitleMaster;
import org.apache.poi.hslf.usermodel.SlideShow;

public final class PptToTxtExtractor extends AbstractMSPPTExtractor {

	private static final Logger logger = Logger.getLogger(PptToTxtExtractor.class);
		
	/**
	 * Extracts from a file as plain text, with default options that getContent may later replace.
	 */
	public PptToTxtExtractor(File documentToExtract) throws ExtractionException {
		super(documentToExtract);		
		setFile(documentToExtract);
		setOutputType(OutputType.PLAIN_TEXT);
		options = loadOptions();
	}
		
	/**
	 * Wraps an already parsed HSLF slide show and starts txtOutput as an empty StringBuffer.
	 */
	public PptToTxtExtractor(HSLFSlideShow hslfshow) throws ExtractionException {
		super(null);
		setHslfshow(hslfshow);
		setShow(new SlideShow(hslfshow));
		txtOutput = new StringBuffer();
		setOutputType(OutputType.PLAIN_TEXT);
		options = loadOptions();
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
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options, Map<String, String> externalProperties, String workDirectory) throws ExtractionException {		
		// The work directory is set first, then the three-argument overload does the extraction.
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
		// Properties, options and the output file name are stored before the twelve option names
		// are validated and the document is parsed.
		this.externalProperties = externalProperties;
		this.options = options;		
		setOutputFileName(outputFileName);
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
		
		parseDocument();
		return getExtractorResult();
	}
	
	private void getMetaData() throws ExtractionException {
		// Builds text such as "begin-metadata\n\tnumber-of-pages = 3", then summary lines, each as
		// "\n\tkey = value", then "end-metadata".
		StringBuilder sb = new StringBuilder();
		sb.append("begin-metadata").append('\n');
		sb.append('\t').append("number-of-pages").append(" = ");
		sb.append(getShow().getSlides().length);
		
		try {
			CommonUtil.getInstance().makeOutputText(sb, getHslfshow().getDocumentSummaryInformation());
		} catch (NegativeArraySizeException e) {
			return;
		}
		
		Map<String, String> map = getSummaryInformation(getHslfshow());
		for(Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey().toString().toLowerCase();
			// Keys are lower-cased and every "pid_" is removed, e.g. PID_TITLE is written as
			// title.
			key = key.replaceAll("pid_", "");
			sb.append("\n\t").append(key).append(" = ").append(entry.getValue().toString());
			getExtractorResult().setContainsExtractedMetadata(true);
		}	
		sb.append('\n').append("end-metadata").append('\n');
		writeText(sb.toString());		
	}	

	private void getMastersText() throws ExtractionException {		
		getTitleMastersText();
		getSlideMastersText();		
	}	
	
	private String getSingleNotesText(HeadersFooters hf, Slide slide) {
		Notes notes = slide.getNotesSheet();
		// Builds header, newline, notes text, footer and newline; with no notes sheet it returns
		// an empty string.
		StringBuffer sb = new StringBuffer();
		if (notes != null) {						
			sb.append(getHeader(hf)).append("\n");
			sb.append(textRunsToText(notes.getTextRuns()));	
			sb.append(getFooter(hf)).append("\n");
		}	
		// The note flag is set only when something other than whitespace was gathered, e.g. empty
		// header, notes and footer give "\n\n", which sets nothing.
		if (sb.toString().trim().length() > 0) {
			getExtractorResult().setContainsExtractedNote(true);
		}
		return sb.toString();
	}
	
	private void getSlideMastersText() throws ExtractionException {
		StringBuffer sb = new StringBuffer();
		for (SlideMaster master: getShow().getSlidesMasters()) {
			// A marker line is added for every master, even one whose text is empty.
			sb.append("\n").append("[Slide Master]").append("\n");			
			sb.append(textRunsToText(master.getTextRuns()));			
		}
		writeText(sb.toString());
	}
		
	private void getSlideText(Slide slide) throws ExtractionException {
		StringBuffer sb = new StringBuffer();		
		// Slide block order: marker "[ Slide N]", inherited master text, header, main text,
		// footer, date and time, then notes.
		sb.append("\n").append("[ Slide " + getSlideNumber(slide) + "]");
		sb.append("\n");				
		sb.append(getInheritedMasterText(slide));				
		HeadersFooters hf = slide.getHeadersFooters();		
		sb.append(getHeader(hf)).append("\n");		
		sb.append(getMainText(slide));		
		sb.append(getFooter(hf)).append("\n");
		sb.append(getDateTime(hf));		
		sb.append(getNotes(slide, hf));
		writeText(sb.toString());
	}

	private String getNotes(Slide slide, HeadersFooters hf) {
		// Returns notes only when INCLUDE_NOTES is on and the slide has a notes sheet with
		// non-null text runs; otherwise an empty string.
		if(options.get("INCLUDE_NOTES")) {
			Notes notesSheet = slide.getNotesSheet();
			if (notesSheet != null) {
				TextRun[] notesTextRuns = notesSheet.getTextRuns();
				if (notesTextRuns != null) {
					return getSingleNotesText(hf, slide);
				}
			}			
		}
		return "";
	}
	
	private String getMainText(Slide slide) {
		// The space between shape-group text and text runs is always present, so an empty slide
		// returns " " without setting the content flag.
		String text = getTextFromShapeGroup(slide) + " " + (textRunsToText(slide.getTextRuns())); 
		if(text != null && text.trim().length() > 0) {
			getExtractorResult().setContainsExtractedContent(true);
		}
		return text;
	}
	
	private void getTitleMastersText() throws ExtractionException {
		StringBuffer sb = new StringBuffer();
		// Each title master gets a "[Title Master]" marker followed by its text, all written in
		// one call.
		for (TitleMaster titleMaster: getShow().getTitleMasters()) {
			sb.append("\n").append("[Title Master]").append("\n");
			sb.append(textRunsToText(titleMaster.getTextRuns()));			
		}
		writeText(sb.toString());	
	}

	@Override
	protected void parseDocument() throws ExtractionException {
		// Collects comments from every slide so they are written after all slide blocks.
		StringBuffer sb = new StringBuffer();		
		if (getFile() != null) {
			logger.info("Starting to extract the PowerPoint 97-2003 document \"" + getFile().getName() + "\" to plain text format."); 
		}
		
		getExtractorResult().setOutputFileURI(getOutputFileName());		
				
		addExternalProperties();
		
		if(options.get("INCLUDE_METADATA")) {			
			getMetaData();			
		}
		
		if(options.get("INCLUDE_MASTER_TEXT")) {			
			getMastersText();			
		}				
		
		// Each slide block is written immediately; only its comments are held in sb.
		for(Slide slide : getShow().getSlides()) {
			getSlideText(slide);
			if(options.get("INCLUDE_COMMENTS")) {						
				// Two newlines are added for each slide while comments are on, even when that
				// slide has none.
				sb.append("\n").append("\n");				
				String comments = getCommentsText(slide);
				if(comments != null && comments.trim().length() > 0) {
					getExtractorResult().setContainsExtractedComment(true);
					sb.append(comments);
				}
			}
		}
		
		if(options.get("INCLUDE_NOTES")) {
			sb.append("\n");
		}

		// Gathered comments, plus the trailing newline from INCLUDE_NOTES, are written in one call
		// after the last slide.
		writeText(sb.toString());
		// The result summary is added first, then cleanup runs, and the text writer is closed
		// last.
		addExtractorResult();
		cleanup();
		closeTextWriter();		

		logger.info("Finished extracting contents to plain text.");		
		
	}

	/**
	 * Runs one plain-text extraction of a fixed file through the factory and prints any
	 * ExtractionException.
	 */
	public static void main(String[] args) {
		try {
			new PptExtractorFactory().createPlainTextExtractor(new File("/home/user/Downloads/sample.ppt")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}

}
