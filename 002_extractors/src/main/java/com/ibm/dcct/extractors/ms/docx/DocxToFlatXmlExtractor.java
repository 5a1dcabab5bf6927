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
 * <p>Document extractor for Microsoft Word 2007 documents to XML format</p> 
 *  
 */
public class DocxToFlatXmlExtractor extends AbstractMSDOCXExtractor {
  
  private static final Logger logger = Logger.getLogger(DocxToFlatXmlExtractor.class);
  
  public DocxToFlatXmlExtractor(File documentToExtract) throws ExtractionException {
    super(documentToExtract);
    setOutputType(OutputType.FLAT_XML);
    this.options = loadOptions();
  }
  
  public DocxToFlatXmlExtractor(XWPFDocument document, Element element) throws ExtractionException,
                                                                               FileNotFoundException, IOException {
    // This constructor does not call a file-based super constructor, so getFile() stays null and
    // parseDocument skips the start log line.
    setFile(null);
    this.doc = document;
    this.xmlOutput = null;
    this.options = loadOptions();
    this.mainElement = element;
  }
  
  public DocxToFlatXmlExtractor(File documentToExtract, Element mainElement) throws ExtractionException,
                                                                                    FileNotFoundException, IOException {
    super(documentToExtract);
    this.xmlOutput = null;
    this.options = loadOptions();
    this.mainElement = mainElement;
  }
  
/**
   * <p>Extracts content from a Microsoft Word 2007 document to XML format</p>
   *
   * @throws ExtractionException if an error occurs while processing the data
   */
  public void extract() throws ExtractionException {
    parseDocument();
  }
  
  /**
   * <p>Extracts content from a Microsoft Word 2007 document to XML format</p>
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
  
  
  public ExtractorResult getContent(String outputFileName,
          Map<String, Boolean> options,
          Map<String,String> externalProperties) throws ExtractionException {
	  
	// The map passed in replaces the options loaded by the constructor, so it must hold a Boolean
	// for every key checked in parseDocument; a missing key makes the unboxing in parseDocument
	// throw a NullPointerException.
	this.options = options;
    this.externalProperties=externalProperties;
    setOutputFileName(outputFileName);
    // The option map is validated against the three keys parseDocument reads, and this must happen
    // before parseDocument runs.
    validateOptions(new String[] { "INCLUDE_METADATA", "INCLUDE_HEADERS", "INCLUDE_FOOTERS" });
    parseDocument();
    return getExtractorResult();
}
  
  /**
   * <p>Extracts the metadata from the Word 2007 document</p>
   *
   * @throws ExtractionException if an error occurs while processing the data
   */
  private void getMetaData() throws ExtractionException {
    try {
      createElement("metadata-mime-type", FileFormat.DOCX.getMimeName(), null);
        // The page count comes from the extended properties as the document stores them, not from
        // a layout of the pages.
        createElement("metadata-number-of-pages", String.valueOf(getExtractor().getProperties().getExtendedProperties().getUnderlyingProperties().getPages()), null);
      Map<String, String> summary = getSummaryInformation(getExtractor());
      for(Map.Entry<String,String> me: summary.entrySet()) {
        // Summary keys are lower-cased and prefixed with "metadata-", so a key "Author" becomes
        // the element "metadata-author".
        String elementName = me.getKey().toString().toLowerCase();
        createElement("metadata-" + elementName, me.getValue().toString(), null);
        // The flag is set only when at least one summary entry is written; mime type and page
        // count alone leave it unset.
        getExtractorResult().setContainsExtractedMetadata(true);
      }
    }
    catch(InvalidFormatException ife) {
      logger.error(ife);
    }
  }
  
  /**
   * <p>Output the resulting XML string of the content extracted from Word document</p>
   *
   * @throws ExtractionException if an error occurs while processing the data
   */
  protected void parseDocument() throws ExtractionException {
    if(getFile()!=null)
        logger.info("Starting to extract the Word 2007 document \"" + getFile().getName() + "\" to flat xml format.");
    getExtractorResult().setOutputFileURI(getOutputFileName());
    // The root elements must exist before any content element is created, and everything after
    // this line writes inside them.
    createRootElements(true);
    addExternalProperties();
    if(options.get("INCLUDE_METADATA"))
      getMetaData();
    if(options.get("INCLUDE_HEADERS"))
      getHeaderText("page-header");
    // Footnotes are always written; unlike headers and footers, they have no option controlling
    // them.
    getFootnoteText("page-foot-note");
    getParagraphText();
    if(options.get("INCLUDE_FOOTERS"))
      getFooterText("page-footer");
    // The extraction summary goes in after the body and before the document is ended, so it is the
    // last child of the root.
    addExtractorResult();
    createEndDocument();
    // The writer is closed before cleanup, so the output is complete before resources are
    // released.
    closeXMLWriter();
    cleanup();
    logger.info("Finished extracting contents to flat xml."); 
  }
  
	public static void main(String[] args) {
		File file=new File("/home/jdoe/Downloads/dcct_5e766d84-d1a0-4589-9ee8-9d913110627e_CreateXSLandconverttoPDFforOSOLItemdetailpageRequirementSpecification.doc");
		try {
			DocxToFlatXmlExtractor extr= new DocxToFlatXmlExtractor(file);
			extr.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}

  
}
