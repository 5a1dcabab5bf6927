package com.ibm.dcct.extractors.ms.docx;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSDOCXExtractor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.dom4j.Element;

/**
 * <p>Document extractor for Microsoft Word 2007 documents to normal XML format</p> 
 *  
 */
public class DocxToNestedXmlExtractor extends AbstractMSDOCXExtractor {
  
  private static final Logger logger = Logger.getLogger(DocxToNestedXmlExtractor.class);
  
  /**
   * The whole document is emitted as a single page element, so its page number is always this
   * constant.
   */
  private static final String FIRST_PAGE_NUM = "1";
  
  public DocxToNestedXmlExtractor(File documentToExtract) throws ExtractionException {
    super(documentToExtract);
    setOutputType(OutputType.NESTED_XML);
    this.options = loadOptions();
  }
  
  public DocxToNestedXmlExtractor(XWPFDocument document, Element mainElement) throws ExtractionException, Exception {
    setFile(null);
    // setExtractor is used here so that getExtractor() returns this document in place of one
    // opened from a file.
    setExtractor(document);
    this.xmlOutput = null;
    this.options = loadOptions();
    this.mainElement = mainElement;
  }
  
  public DocxToNestedXmlExtractor(File documentToExtract, Element mainElement) throws ExtractionException,
                                                                                      FileNotFoundException, IOException {
    super(documentToExtract);
    this.xmlOutput = null;
    this.options = loadOptions();
    this.mainElement = mainElement;
  }
  
  /**
   * <p>Extracts content from a Microsoft Word 2007 document to normal XML format</p>
   *
   * @throws ExtractionException if an error occurs while processing the data
   */
  public void extract() throws ExtractionException {
    parseDocument();
  }
  
  /**
   * <p>Extracts content from a Microsoft Word 2007 document to normal XML format</p>
   * 
   * @param outputFileName Location to place the output file
   * @param options List of extraction options
   * @param externalProperties External properties to add to the output
   * @param workDirectory Working directory for the extraction
   * @return ExtractorResult Summary information of the extraction done
   * @throws ExtractionException if an error occurs while processing the data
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
    this.externalProperties = externalProperties;
    // The map passed in replaces the loaded options, so each key read in parseDocument must map to
    // a non-null Boolean or unboxing throws a NullPointerException.
    this.options = options;
    setOutputFileName(outputFileName);
    validateOptions(new String[] { "INCLUDE_METADATA", "INCLUDE_HEADERS", "INCLUDE_FOOTERS" });
    parseDocument();
    return getExtractorResult();
  }
  
  /**
   * <p>Output the resulting XML string of the content extracted from Word document</p>
   *
   * @throws ExtractionException if an error occurs while processing the data
   */
  protected void parseDocument() throws ExtractionException {
    if(getFile() !=null)
    	logger.info("Starting to extract the Word 97-2003 document \"" + getFile().getName() + "\" to normal xml.");
    getExtractorResult().setOutputFileURI(getOutputFileName());
    createRootElements(true);
    addExternalProperties();
    // Metadata is written before the page element starts, so it sits beside the page rather than
    // inside it.
    if(options.get("INCLUDE_METADATA"))
      getMetaData();
    // Every element written from here until the matching end element becomes a child of this one
    // page.
    createStartElement("page");
    createAttribute("page_number", FIRST_PAGE_NUM);
    // The type attribute holds the literal value "type".
    createAttribute("type", "type");
    if(options.get("INCLUDE_HEADERS"))
      getHeaderText("header");
    getFootnoteText("foot-note");
    getParagraphText();
    if(options.get("INCLUDE_FOOTERS"))
      getFooterText("footer");
    // This end element must match the start element above; all page content has to be written
    // before it.
    createEndElement("page");
    addExtractorResult();
    createEndDocument();
    closeXMLWriter();
    cleanup();
    logger.info("Finished extracting contents to normal xml format.");
  }
  
  /**
   * <p>Extracts the metadata from the Word 2007 document</p>
   *
   * @throws ExtractionException if an error occurs while processing the data
   */
  private void getMetaData() throws ExtractionException {
      // The start and end metadata elements sit outside the try block, so the metadata element is
      // closed even when reading the summary fails.
      createStartElement("metadata");
      createElement("mime-type", FileFormat.DOCX.getMimeName(), null);
      createElement("number-of-pages", String.valueOf(getExtractor().getProperties().getExtendedProperties().getUnderlyingProperties().getPages()), null);
    try {
      Map<String, String> summary = getSummaryInformation(getExtractor());
      for(Map.Entry<String,String> me: summary.entrySet()) {
        // Summary keys are lower-cased but not prefixed here, because the enclosing metadata
        // element already groups them; a key "Title" becomes "title".
        String elementName = me.getKey().toString().toLowerCase();
        createElement(elementName, me.getValue().toString(), null);
        getExtractorResult().setContainsExtractedMetadata(true);
      }
    }
    catch(InvalidFormatException ife) {
      // A summary format error is only logged, so the metadata element keeps whatever entries were
      // written before it.
      logger.error(ife);
    }
    createEndElement("metadata");
  }
  
  public static void main(String[] args) {
	  File file=new File("/home/jdoe/Downloads/testDocx.docx");
	  try {
		DocxToNestedXmlExtractor extr= new DocxToNestedXmlExtractor(file);
		extr.extract();
	} catch (ExtractionException e) {
		e.printStackTrace();
	}
	  
  }
  
}
