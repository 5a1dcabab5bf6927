/*
 * Converts a legacy binary Word (.doc) file into flat XML, where metadata fields, header, notes,
 * body text and footer each become a sibling element with a distinct name. The File constructor
 * loads the document through setDocExtractor. If the loader reports the file as too old, the
 * constructor switches to old-document mode and loads through setHwpfDocumnet instead; in that
 * mode header, footer and note sections are skipped. getContent stores the options and external
 * properties, checks the three required option keys and runs parseDocument. parseDocument writes
 * the root element, optional metadata, external properties and the text sections in a fixed order,
 * then closes the writer and calls cleanup.
 */
package com.ibm.dcct.extractors.ms.doc;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSDOCExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hwpf.HWPFDocument;
import org.dom4j.Element;

/**
 * Extractor for DOC format files. Output file type is XML.  
 *
 */

public class DocToFlatXmlExtractor extends AbstractMSDOCExtractor {
	  
	private static final Logger logger = Logger.getLogger(DocToFlatXmlExtractor.class);
	
	/**
	 * Load failures are sorted by the exception message text, so a change in the wording of the
	 * underlying library's messages changes which branch runs.
	 */
	public DocToFlatXmlExtractor(File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		try {
			this.setFile(documentToExtract);
			this.setOutputType(OutputType.FLAT_XML);
    		this.setDocExtractor();
		}catch(Exception e) {
			// A "too old" message is not an error here: the instance is marked as an old document
			// and reloaded through setHwpfDocumnet, and construction continues normally.
			if(e.getMessage()!=null && e.getMessage().contains("The document is too old - Word 95 or older. Try HWPFOldDocument")){
				this.setOldDocumnet(true);
				this.setHwpfDocumnet();
			}else{
				// Any other failure calls cleanup before throwing. A message about encryption
				// becomes a password error that names the file; anything else is wrapped
				// unchanged.
				this.cleanup();
				if(e!=null && e.getMessage()!=null && e.getMessage().contains("Cannot process encrypted word file")){
					throw new ExtractionException("The document is protected by a password, it is not possible to read its content. File name: "+this.getFile().getName());
				}else{
					throw new ExtractionException(e);
				}
			}
		}
		// Both the normal path and the old-document path reach this line, so default options exist
		// for extract(); getContent later replaces them with the caller's map.
		this.options = this.loadOptions();
	}
	
	/**
	 * Wraps an HWPFDocument that is already loaded. With no file set, parseDocument skips its
	 * opening log line. The caller's mainElement is kept and xmlOutput is cleared.
	 */
	public DocToFlatXmlExtractor(final HWPFDocument extractor, final Element mainElement) throws ExtractionException, FileNotFoundException, IOException {
		super(null);
		this.setFile(null);
		this.setDocExtractor(extractor);;
		this.xmlOutput = null;
		this.options = this.loadOptions();
		this.mainElement = mainElement;
	}

	/**
	 * Unlike the File-only constructor, errors from setDocExtractor reach the caller as thrown,
	 * with no old-document fallback, and no output type is set here.
	 */
	public DocToFlatXmlExtractor(File documentToExtract, final Element mainElement) throws ExtractionException, FileNotFoundException, IOException {
		super(null);
		this.setFile(documentToExtract);
		this.setDocExtractor();
		this.xmlOutput = null;
		this.options = this.loadOptions();
		this.mainElement = mainElement;
	}
	
	@Override
	public void extract() throws ExtractionException {
		// Runs with whatever options and output file name are currently set; the constructor only
		// loads the default options.
		this.parseDocument();
	}
	
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options, Map<String, String> externalProperties, String workDirectory) throws ExtractionException {		
		// Records the work directory first, then follows the same path as the three-argument
		// overload.
		this.setWorkDirectory(workDirectory);
		return this.getContent(outputFileName, options, externalProperties);
	}
	
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options, Map<String, String> externalProperties) throws ExtractionException {
		this.externalProperties = externalProperties;
		this.options = options;
		this.setOutputFileName(outputFileName);
		// parseDocument unboxes each of these three keys with booleanValue(), so all three must be
		// present in the options map once validation has run.
		this.validateOptions(new String[]{"INCLUDE_METADATA","INCLUDE_HEADERS","INCLUDE_FOOTERS"});
		this.parseDocument();
		return this.getExtractorResult();
	}
	
	@Override
	protected void getMetaData() throws ExtractionException {
		// The MIME type element is written in both branches, even when no summary information
		// exists.
		this.createElement("metadata-mime-type", FileFormat.DOC.getMimeName(), null);
		if(this.isOldDocumnet()){
			// Old documents get the page count and custom properties only. The per-field summary
			// map is read only on the newer-format path.
			if(this.getHwpfDocumnet().getSummaryInformation()!=null){
				this.createElement("metadata-number-of-pages", String.valueOf(this.getHwpfDocumnet().getSummaryInformation().getPageCount()), null);
				getMetaDataOutput(this.getHwpfDocumnet().getDocumentSummaryInformation());
			}
		}else{			
			if(this.getDocExtractor().getSummaryInformation()!=null){
				this.createElement("metadata-number-of-pages", String.valueOf(this.getDocExtractor().getSummaryInformation().getPageCount()), null);
				// A NullPointerException while reading custom properties is logged, and the
				// summary fields below are still written.
				try {
					getMetaDataOutput(this.getDocExtractor().getDocumentSummaryInformation());
				} catch (NullPointerException e) {
					Logger.getLogger(this.getClass()).warn("exception caught", e);
				}
				Map<String, String> map = this.getSummaryInformation(this.getDocExtractor());
					for (Map.Entry<String, String> entry : map.entrySet())
					{
						// Keys are lower-cased and then prefixed, so "PID_TITLE" becomes
						// "pid_title" and then "metadata-title". Every entry written sets the
						// metadata flag.
						String key = entry.getKey().toString().toLowerCase();
						key = key.replaceAll("pid_", "metadata-");
						this.createElement(key, entry.getValue().toString(), null);
						this.getExtractorResult().setContainsExtractedMetadata(true);
					}
					
			}
		}					
	}

	@Override
	protected void parseDocument() throws ExtractionException {
		// Only instances built from a File log the start, and the message names the format
		// detected at load time.
		if(this.getFile()!=null){
			if(!this.isOldDocumnet()){
				logger.info("Starting to extract the Word 97-2003 document \""+this.getFile().getName()+"\" to flat xml.");
			}else{
				logger.info("Starting to extract the Word 95 or older document \""+this.getFile().getName()+"\" to flat xml.");
			}
		}
		this.getExtractorResult().setOutputFileURI(this.getOutputFileName());
		// The root element comes first, then metadata, then external properties; the sections
		// below follow in a fixed order.
		this.createRootElements(true);
		if(this.options.get("INCLUDE_METADATA").booleanValue()){
			this.getMetaData();
		}
		
		this.addExternalProperties();
		
		// The header is written only when the option is on and the document is not old. A blank or
		// whitespace-only header produces no element and leaves the header flag unset.
		if(this.options.get("INCLUDE_HEADERS").booleanValue() && !this.isOldDocumnet()){
			String header = this.getHeaderText();
			if(header!=null && header.trim().length()>0){
				this.createElement("page-header", header, null);
				this.getExtractorResult().setContainsExtractedHeader(true);
			}
		}
		// Footnotes and endnotes have no option of their own. For newer-format documents they are
		// always written when non-blank, and they mark the result as having content.
		if(!this.isOldDocumnet()){
			String footnotes = this.getFootnoteText();
			String endnotes = this.getEndnoteText();
			if(footnotes!=null && footnotes.trim().length()>0){
				this.createElement("page-foot-note", footnotes, null);
				this.getExtractorResult().setContainsExtractedContent(true);
			}
			if(endnotes!=null && endnotes.trim().length()>0){
				this.createElement("page-end-note", endnotes, null);
				this.getExtractorResult().setContainsExtractedContent(true);
			}
		}

		// Body text is written for every document type, but only when it is non-blank.
		String paragraphs = this.getParagraphText();
		if(paragraphs!=null && paragraphs.trim().length()>0){
			this.createElement("page-content", paragraphs, null);
			this.getExtractorResult().setContainsExtractedContent(true);
		}		
		// Footer rules mirror the header rules: the option must be on, the document must not be
		// old, and the text must be non-blank.
		if(this.options.get("INCLUDE_FOOTERS").booleanValue() && !this.isOldDocumnet()){
			String footer = this.getFooterText();
			if(footer!=null && footer.trim().length()>0){
				this.createElement("page-footer", footer, null);
				this.getExtractorResult().setContainsExtractedFooter(true);
			}

		}

		// The result summary is added before the document end. cleanup runs last, after the XML
		// writer is closed.
		this.addExtractorResult();
		this.createEndDocument();
		this.closeXMLWriter();
		this.cleanup();
		logger.info("Finished extracting contents to flat xml.");
	}
	
	/**
	 * Manual entry point that extracts one local file and prints any extraction failure.
	 */
	public static void main(String[] args) {
		DocToFlatXmlExtractor docToFlatXmlExtractor;
		try {
			docToFlatXmlExtractor = new DocToFlatXmlExtractor(new File("/home/user/Downloads/dcct_5bbdc5d1-62a9-48b9-95a7-9a83a4d385d9_0905.doc"));
			docToFlatXmlExtractor.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}
 
}
