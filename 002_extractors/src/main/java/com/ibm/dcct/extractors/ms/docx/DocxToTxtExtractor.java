package com.ibm.dcct.extractors.ms.docx;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.helpers.CommonUtil;
import com.ibm.dcct.extractors.ms.AbstractMSDOCXExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFooter;
import org.apache.poi.xwpf.usermodel.XWPFFootnote;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.dom4j.Element;

/**
 * <p>Document extractor for Microsoft Word 2007 documents to plain text format</p> 
 *  
 */
public final class DocxToTxtExtractor extends AbstractMSDOCXExtractor {
  
	private static final Logger logger = Logger.getLogger(DocxToTxtExtractor.class);
	
	public DocxToTxtExtractor(File file) throws ExtractionException {
		super(file);
		setOutputType(OutputType.PLAIN_TEXT);
		setFile(file);
		options = loadOptions();
	}
	
	/**
	 * This constructor gives no file, so getFile() is null and the start log line prints "null" as
	 * the name.
	 */
	public DocxToTxtExtractor(XWPFDocument document) throws FileNotFoundException, IOException, Exception {
		this.txtOutput = new StringBuffer();
		setExtractor(document);
		this.options = loadOptions();
	}
	
	public DocxToTxtExtractor(File file, Element mainElement) throws ExtractionException,
	        FileNotFoundException, IOException {
		super(file);
		this.txtOutput = new StringBuffer();
		setFile(file);
		xmlOutput = null;
		this.options = loadOptions();
		this.mainElement = mainElement;
	}
	
	/**
	 * <p>Extracts content from a Microsoft Word 2007 document to plain text format</p>
	 *
	 * @throws ExtractionException if an error occurs while processing the data
	 */
	public void extract() throws ExtractionException {
		parseDocument();
	}
	
  /**
   * <p>Extracts content from a Microsoft Word 2007 document to plain text format</p>
   * 
   * @param outputFileName Location of output file
   * @param options List of extraction options
   * @param externalProperties External properties to add to the output
   * @param workDirectory Working directory for the extraction
   * @return ExtractorResult Summary of extraction performed
   * @throws ExtractionException If an error occurs extracting content from the Word 2007 document
   */
  public ExtractorResult getContent(String outputFileName,
                                    Map<String, Boolean> options,
                                    Map<String,String> externalProperties,String workDirectory) throws ExtractionException {
    setWorkDirectory(workDirectory);
    return getContent(outputFileName, options,externalProperties);
  }
  
  /**
   * <p>Overrides the getContent method from the parent class</p>
   *
   * @param outputFileName Name of output file
   * @param options Extraction options
   * @param externalProperties External properties to add to the output
   * @return ExtractorResult Summary information of the extraction done
   * @throws ExtractionException if an error occurs while processing the data
   */
  public ExtractorResult getContent(String outputFileName,
                                    Map<String, Boolean> options,
                                    Map<String,String> externalProperties) throws ExtractionException {
    this.options = options;
    this.externalProperties = externalProperties;
    setOutputFileName(outputFileName);
    validateOptions(new String[] { "INCLUDE_METADATA", "INCLUDE_HEADERS", "INCLUDE_FOOTERS" });
    parseDocument();
    return getExtractorResult();
  }
  
  /**
   * <p>Extracts the text of the footnotes of the Word 2007 document</p>
   * 
   * @return List The paragraph texts of all the footnotes from the document, in document order
   */
  
  private List<String> getFootnoteText() {
	    List<String> footnotes = new ArrayList<String>();
	    for(XWPFFootnote footnote : getExtractor().getFootnotes()) {
	      for(XWPFParagraph p : footnote.getParagraphs()) {
	        footnotes.add(p.getText());
	      }
	    }
	    return footnotes;
	  }
  
  
  /**
   * <p>Extracts the header from the Word 2007 document</p>
   *
   * @return String The text of all the headers from the document
   */
  private String getHeaderText() {
    StringBuffer headers = new StringBuffer();
    for(XWPFHeader header : getExtractor().getHeaderList())
     headers.append(header.getText()).append("\n");
    return headers.toString();
  }
  
  /**
   * <p>Extracts the footer from the Word 2007 document</p>
   *
   * @return String The text of all the footers from the document
   */
  private String getFooterText() {
	    StringBuffer footerText=new StringBuffer();
	    for(XWPFFooter footer : getExtractor().getFooterList()){
	      footerText.append(footer.getText()).append("\n");
	    
	    }
	   // Control characters are filtered only in the footer text; header and footnote text are
	   // written unchanged.
	   return CommonUtil.getInstance().hanledControlCharacters(footerText.toString());
  }
  
  /**
   * <p>Output the resulting string of the content extracted from Word document</p>
   *
   * @throws ExtractionException if an error occurs while processing the data
   */
  protected void parseDocument() throws ExtractionException {

	    logger.info("Starting to extract the Word X document \"" +getFile() + "\" to plain text format.");
	    getExtractorResult().setOutputFileURI(getOutputFileName());
		addExternalProperties();
		
		if(options.get("INCLUDE_METADATA"))
		    getMetaData();
	  
	    if(options.get("INCLUDE_HEADERS"))
	      writeText(getHeaderText());
	    getParagraphText();
		
	    for(String text:getFootnoteText())
	    	writeText(text);
	    
	    // Footers are written after the footnotes, so the text output ends with the footer text of
	    // every section.
	    if(options.get("INCLUDE_FOOTERS"))
	      writeText(getFooterText());
		addExtractorResult();
	    // The text writer is closed before cleanup, so all text is written out first.
	    closeTextWriter();
	    cleanup();
	    logger.info("Finished extracting contents to plain text.");
	  	  }
	  
	  /**
	   * <p>Extracts the metadata from the Word 2007 document</p>
	   *
	   * @throws ExtractionException if an error occurs while processing the data
	   */
  private void getMetaData() throws ExtractionException {
    StringBuilder results = new StringBuilder();
    // The metadata is written as a begin-metadata/end-metadata block with one tab-indented "name =
    // value" line per entry, for example "\tnumber-of-pages = 3".
    results.append("begin-metadata").append('\n');
    results.append('\t').append("number-of-pages").append(" = ");
    // The page count is appended outside the try block, so it is present even when reading the
    // summary fails.
    results.append(String.valueOf(getExtractor().getProperties().getExtendedProperties().getUnderlyingProperties().getPages()));
    try {
      Map<String, String> summary = getSummaryInformation(getExtractor());
      for(Map.Entry<String,String> me: summary.entrySet()) {
        String elementName = me.getKey().toString().toLowerCase();
        results.append("\n\t").append(elementName).append(" = ").append(me.getValue().toString());
        getExtractorResult().setContainsExtractedMetadata(true);
      }
    }
    catch(InvalidFormatException ife) {
      logger.error(ife);
    }
    // The closing marker is written even after a summary error, so the block is always complete.
    results.append('\n').append("end-metadata").append('\n');
    writeText(results.toString());
  }
	
	
	public static void main(String [] args) throws ParserConfigurationException, Exception
    {
		  File file=new File("/home/jdoe/Downloads/testDocx.docx");
		  DocxToTxtExtractor doc=new DocxToTxtExtractor(file);
		  doc.extract();
	}
}
