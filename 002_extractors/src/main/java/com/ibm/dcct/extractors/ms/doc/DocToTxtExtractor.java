/*
 * Converts a legacy binary Word (.doc) file into plain text through writeText. An optional
 * metadata block is framed by "begin-metadata" and "end-metadata" lines, with tab-indented "key =
 * value" entries. After it come the header, body text, footnotes, endnotes and footer, with notes,
 * header and footer skipped for old-format documents. Loading mirrors the XML extractors, falling
 * back to old-document mode when the loader reports the file as too old. The run ends with
 * closeTextWriter and then cleanup.
 */
package com.ibm.dcct.extractors.ms.doc;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSDOCExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hwpf.HWPFDocument;

/**
 * Extractor for DOC format files. Output file type is plain text.  
 *
 */
public final class DocToTxtExtractor extends AbstractMSDOCExtractor {
	  
	private static final Logger logger = Logger.getLogger(DocToTxtExtractor.class);
		
	/**
	 * A "too old" load message switches to old-document mode. An encryption message becomes a
	 * password error, and other failures are wrapped after cleanup.
	 */
	public DocToTxtExtractor(File documentToExtract) throws ExtractionException {
		super(documentToExtract);
		try {
			this.setFile(documentToExtract);
			this.setOutputType(OutputType.PLAIN_TEXT);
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
	 * Wraps an already-loaded HWPFDocument and starts a fresh StringBuffer as txtOutput. No file
	 * or output type is set here.
	 */
	public DocToTxtExtractor(final HWPFDocument document) throws FileNotFoundException, IOException, Exception {
		super(null);
		this.txtOutput = new StringBuffer();
		this.setDocExtractor(document);
		this.options = this.loadOptions();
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
		this.options = options;
		this.externalProperties = externalProperties;
		// All three keys are unboxed later in parseDocument, so they must be present.
		this.validateOptions(new String[]{"INCLUDE_METADATA","INCLUDE_HEADERS","INCLUDE_FOOTERS"});
		this.setOutputFileName(outputFileName);
		this.parseDocument();
		return this.getExtractorResult();
	}
	
	@Override
	protected void getMetaData() throws ExtractionException {
		// The buffer starts as "begin-metadata\n\tnumber-of-pages = " in both branches. If the
		// summary information is null, nothing is written at all, not even the begin and end
		// lines.
		StringBuilder sb = new StringBuilder();
		sb.append("begin-metadata").append('\n');
		sb.append('\t').append("number-of-pages").append(" = ");
		if(this.isOldDocumnet()){			
			if(this.getHwpfDocumnet().getSummaryInformation()!=null){
				// With a page count of 3, "begin-metadata\n\tnumber-of-pages = 3" is written, then
				// the custom properties, then the closing line.
				sb.append(this.getHwpfDocumnet().getSummaryInformation().getPageCount());
				this.writeText(sb.toString());
				getMetaDataOutput(this.getHwpfDocumnet().getDocumentSummaryInformation());
				this.writeText("\nend-metadata\n");
			}
		}else{
			if(this.getDocExtractor().getSummaryInformation()!=null){				
				sb.append(this.getDocExtractor().getSummaryInformation().getPageCount());
				try {
					// The header and page count are written before custom properties, and the
					// buffer is reset before them, so a failure there does not write them again.
					this.writeText(sb.toString());
					sb = new StringBuilder();
					getMetaDataOutput(this.getDocExtractor().getDocumentSummaryInformation());
				} catch (NullPointerException e) {
					Logger.getLogger(this.getClass()).warn("exception caught", e);
				}
				// Each entry is appended to the reset buffer, so "PID_TITLE" with value "Plan"
				// becomes "\n\ttitle = Plan". All entries are written in one call, together with
				// the end marker.
				Map<String, String> map = this.getSummaryInformation(this.getDocExtractor());
				for (Map.Entry<String, String> entry : map.entrySet())
				{
					String key = entry.getKey().toString().toLowerCase();
					key = key.replaceAll("pid_", "");
					sb.append("\n\t").append(key).append(" = ").append(entry.getValue().toString());
					this.getExtractorResult().setContainsExtractedMetadata(true);
				}		
				sb.append('\n').append("end-metadata").append('\n');
				this.writeText(sb.toString());
			}
		}
	}
	
	@Override
	protected void parseDocument() throws ExtractionException {
		// Logs the absolute path and, unlike the XML extractors, does not distinguish old
		// documents.
		if(this.getFile()!=null){
			logger.info("Starting to extract the Word 97-2003 document \""+this.getFile().getAbsolutePath()+"\" to plain text format.");
		}
		this.getExtractorResult().setOutputFileURI(this.getOutputFileName());
		// External properties are written before the metadata block.
		this.addExternalProperties();
		if(this.options.get("INCLUDE_METADATA").booleanValue()){
			this.getMetaData();
		}
		if(this.options.get("INCLUDE_HEADERS").booleanValue() && !this.isOldDocumnet()){
			this.writeText(this.getHeaderText());
		}
		// The body text is written first, then footnotes and endnotes for newer-format documents
		// only. The header comes before all of them and the footer after.
		ArrayList<String> texts = new ArrayList<String>();
		texts.addAll(Arrays.asList(new String[] { this.getParagraphText() }));
		if(!this.isOldDocumnet()){
			texts.addAll(Arrays.asList(new String[] { this.getFootnoteText() }));
			texts.addAll(Arrays.asList(new String[] { this.getEndnoteText() }));
		}
		
		for(String text : texts) {
			this.writeText(text);
		}
		if(this.options.get("INCLUDE_FOOTERS").booleanValue() && !this.isOldDocumnet()){
			this.writeText(this.getFooterText());
		}
		
		// Plain text has no document end to write, so the result summary is followed directly by
		// closing the text writer and then cleanup.
		this.addExtractorResult();
		this.closeTextWriter();
		this.cleanup();
		logger.info("Finished extracting contents to plain text.");
	}
	
	/**
	 * Manual entry point that extracts one local file and prints any extraction failure.
	 */
	public static void main(String[] args) {
		DocToTxtExtractor docToTxtExtractor;
		try {
			docToTxtExtractor = new DocToTxtExtractor(new File("/home/user/Downloads/dcct_ee7d33d4-52b5-45c7-ab8b-f8cb0f817022_JanRelease1131.doc"));
			docToTxtExtractor.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}
	
}
