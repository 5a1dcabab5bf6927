/*
 * Converts a legacy binary Word (.doc) file into nested XML. Metadata is grouped under a metadata
 * element with a custom-property child, and the document text is grouped under a single page
 * element. Loading works as in the flat extractor: a "too old" loader message switches to
 * old-document mode, where header, footer and notes are skipped. getContent stores the options,
 * validates the three required keys and runs parseDocument. parseDocument writes external
 * properties before metadata, and it emits each section element even when its text is empty.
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

public class DocToNestedXmlExtractor 
extends AbstractMSDOCExtractor 
{
	/**
	 * The whole document is emitted as one page, numbered "1".
	 */
	private static final String FIRST_PAGE_NUM = "1";
	private static final Logger logger = Logger.getLogger(DocToNestedXmlExtractor.class);
	
	/**
	 * Same load handling as the flat extractor: a "too old" message switches to the old-document
	 * loader, an encryption message becomes a password error, and any other failure is wrapped
	 * after cleanup.
	 */
	public DocToNestedXmlExtractor(File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		try {
			this.setFile(documentToExtract);
			this.setOutputType(OutputType.NESTED_XML);
    		this.setDocExtractor();
		}catch(Exception e) {
			if(e.getMessage()!=null && e.getMessage().contains("The document is too old - Word 95 or older. Try HWPFOldDocument")){
				this.setOldDocumnet(true);
				this.setHwpfDocumnet();
			}else{
				this.cleanup();
				if(e!=null && e.getMessage()!=null && e.getMessage().contains("Cannot process encrypted word file")){
					throw new ExtractionException("The document is protected by a password, it is not possible to read its content. File name: "+this.getFile().getName());
				}else{
					throw new ExtractionException(e);
				}
			}
		}
		this.options = this.loadOptions();
	}

	
	/**
	 * Wraps an already-loaded HWPFDocument and keeps the caller's mainElement. With no file set,
	 * the start log line is skipped.
	 */
	public DocToNestedXmlExtractor(final HWPFDocument extractor, final Element mainElement) throws ExtractionException, Exception {
		super(null);
		this.setFile(null);
		this.setDocExtractor(extractor);;
		this.xmlOutput = null;
		this.options = this.loadOptions();
		this.mainElement = mainElement;
	}

	/**
	 * Load errors propagate as thrown here, with no old-document fallback, and no output type is
	 * set.
	 */
	public DocToNestedXmlExtractor(File documentToExtract, final Element mainElement) throws ExtractionException, FileNotFoundException, IOException {
		super(null);
		this.setFile(documentToExtract);
		this.setDocExtractor();
		this.xmlOutput = null;
		this.options = this.loadOptions();
		this.mainElement = mainElement;
	}
	
	@Override
	public void extract() throws ExtractionException {
		this.parseDocument();
	}
	
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options, Map<String, String> externalProperties, String workDirectory) throws ExtractionException {		
		this.setWorkDirectory(workDirectory);
		return this.getContent(outputFileName, options, externalProperties);
	}
	
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options, Map<String, String> externalProperties) throws ExtractionException {
		// parseDocument reads all three validated keys with booleanValue(), so none of them may be
		// missing.
		this.options = options;
		this.externalProperties = externalProperties;
		this.setOutputFileName(outputFileName);
		this.validateOptions(new String[]{"INCLUDE_METADATA","INCLUDE_HEADERS","INCLUDE_FOOTERS"});
		this.parseDocument();
		return this.getExtractorResult();
	}
	
	@Override
	protected void getMetaData() throws ExtractionException {
		// The metadata element is opened and closed in this method whichever branch runs, so it
		// appears even when no summary information is available.
		this.createStartElement("metadata");
		this.createElement("mime-type", FileFormat.DOC.getMimeName(), null);
		if(this.isOldDocumnet()){			
			// Old documents write the page count and a custom-property block, but no per-field
			// summary entries.
			if(this.getHwpfDocumnet().getSummaryInformation()!=null){
				this.createElement("number-of-pages", String.valueOf(this.getHwpfDocumnet().getSummaryInformation().getPageCount()), null);
				this.createStartElement("custom-property");
				getMetaDataOutput(this.getHwpfDocumnet().getDocumentSummaryInformation());
				this.createEndElement("custom-property");
			}
		}else{
			if(this.getDocExtractor().getSummaryInformation()!=null){				
				this.createElement("number-of-pages", String.valueOf(this.getDocExtractor().getSummaryInformation().getPageCount()), null);
				Map<String, String> map = this.getSummaryInformation(this.getDocExtractor());
				for (Map.Entry<String, String> entry : map.entrySet())
				{
					String key = entry.getKey().toString().toLowerCase();
					// "PID_TITLE" becomes "title". "PID_PAGECOUNT" becomes "pagecount" and is
					// skipped because number-of-pages was already written, although the metadata
					// flag is still set for that entry.
					key = key.replaceAll("pid_", "");
					if(!key.equalsIgnoreCase("pagecount")){
						this.createElement(key, entry.getValue().toString(), null);
					}
					this.getExtractorResult().setContainsExtractedMetadata(true);
				}
				// Custom properties come after the summary fields; if reading them fails, the warning
				// is logged and the element is still closed.
				try {
					this.createStartElement("custom-property");
					getMetaDataOutput(this.getDocExtractor().getDocumentSummaryInformation());
				} catch (NullPointerException e) {
					Logger.getLogger(this.getClass()).warn("exception caught", e);
				}
				this.createEndElement("custom-property");
			}	
		}
		this.createEndElement("metadata");
	
	}
	
	@Override
	protected void parseDocument() throws ExtractionException {
		if(this.getFile()!=null){
			if(!this.isOldDocumnet()){
				logger.info("Starting to extract the Word 97-2003 document \""+this.getFile().getName()+"\" to normal xml.");
			}else{
				logger.info("Starting to extract the Word 95 or older document \""+this.getFile().getName()+"\" to normal xml.");
			}
		}
		this.getExtractorResult().setOutputFileURI(this.getOutputFileName());
		this.createRootElements(true);
		
		// External properties come before metadata here, the reverse of the flat extractor's
		// order.
		this.addExternalProperties();
		
		if(this.options.get("INCLUDE_METADATA").booleanValue()){
			this.getMetaData();
		}
		// A single page element holds all sections, with its attributes added right after it is
		// opened.
		this.createStartElement("page");
		this.createAttribute("page_number", FIRST_PAGE_NUM);
		this.createAttribute("type", "page");
		// Unlike the flat format, header, notes, content and footer elements are written even when
		// their text is empty. No content, header or footer flags are set in this method.
		if(this.options.get("INCLUDE_HEADERS").booleanValue() && !this.isOldDocumnet()){
			this.createElement("header", this.getHeaderText(), null);
		}
		// Notes have no option; only old documents omit them.
		if(!this.isOldDocumnet()){
			this.createElement("foot-note", this.getFootnoteText(), null);
			this.createElement("end-note", this.getEndnoteText(), null);
		}
		this.createElement("content", this.getParagraphText(), null);		
		if(this.options.get("INCLUDE_FOOTERS").booleanValue() && !this.isOldDocumnet()){
			this.createElement("footer", this.getFooterText(), null);
		}
		// The result summary is added before the document is ended, the writer closed and cleanup
		// run.
		this.addExtractorResult();
		this.createEndDocument();
		this.closeXMLWriter();
		this.cleanup();
		logger.info("Finished extracting contents to normal xml format.");		
	}
	
	/**
	 * Manual entry point that extracts one local file and prints any extraction failure.
	 */
	public static void main(String[] args) {
		DocToNestedXmlExtractor docToNestedXmlExtractor;
		try {
			docToNestedXmlExtractor = new DocToNestedXmlExtractor(new File("/home/user/Downloads/*error* RFC_DDF_link.doc"));
			docToNestedXmlExtractor.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}

}
