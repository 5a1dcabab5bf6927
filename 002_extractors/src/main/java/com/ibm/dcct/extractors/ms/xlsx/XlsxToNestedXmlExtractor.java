package com.ibm.dcct.extractors.ms.xlsx;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSXLSXExtractor;

import java.io.File;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Footer;
import org.apache.poi.ss.usermodel.Header;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.dom4j.Element;

/**
 * Writes an xlsx workbook as nested XML: optional metadata, then one sheet element per sheet
 * holding its header, rows and footer.
 */
public class XlsxToNestedXmlExtractor extends AbstractMSXLSXExtractor {

	private final Logger logger = Logger.getLogger(XlsxToNestedXmlExtractor.class); 

	
	
	
	/**
	 * Constructor of the extractor initializing the values.
	 * @param documentToExtract
	 * @throws ExtractionException
	 */
	public XlsxToNestedXmlExtractor(File documentToExtract) throws ExtractionException{
		super(documentToExtract);
		this.setOutputType(OutputType.NESTED_XML);
		options = loadOptions();
	}
		
	/**
	 * Constructor of the extractor that writes into the given main element.
	 * @param documentToExtract
	 * @param mainElement
	 * @throws ExtractionException
	 */
	public XlsxToNestedXmlExtractor( File documentToExtract, Element mainElement) throws ExtractionException{
		super(documentToExtract);
		// The XML goes into the given main element rather than into a separate output.
		xmlOutput = null;
		options = loadOptions();
		this.mainElement = mainElement;
	}
		
	
	@Override
	public void extract() throws ExtractionException {
		// Uses the options loaded in the constructor; getContent replaces them with the caller's
		// map.
		parseDocument();
	}
	
	/**
	 * Method signature to get the contents.
	 */
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String,Boolean> options,
			Map<String,String> externalProperties, String workDirectory) throws ExtractionException {
		setWorkDirectory(workDirectory);
		return getContent( outputFileName,  options, externalProperties);
	}
	
	/*
	 * Method used to retrieve the contents of the document.
	 * @see com.ibm.dcct.extractors.Extractor#getContent(java.lang.String, java.util.Map, java.util.Map)
	 */
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String,Boolean> options,
			Map<String,String> externalProperties) throws ExtractionException {
		this.options = options;
		this.externalProperties = externalProperties;
		setOutputFileName(outputFileName);
		// These keys are read with booleanValue() while parsing, so each must be present in the
		// options map.
		String[] optionsList = {"INCLUDE_METADATA","INCLUDE_HEADERS","INCLUDE_FOOTERS","INCLUDE_BLANK_CELLS","INCLUDE_COMMENTS","EVALUATE_FORMULAS"};
		validateOptions(optionsList);
		parseDocument();
		return getExtractorResult();
	}
	
	
	private void getMetaData() throws ExtractionException{
		createStartElement("metadata");
		createElement("mime-type", FileFormat.XLSX1.getMimeName(), null);
		createElement("number-of-pages", String.valueOf(getWorkbook().getNumberOfSheets()), null);
		try {
			Map<String,String> map = getSummaryInformation(this.getWorkbook());
			for(Map.Entry<String,String> entry : map.entrySet()){
				String key = entry.getKey().toString().toLowerCase();
				key = key.replaceAll("pid_", "");
				createElement(key, entry.getValue().toString(), null);
				getExtractorResult().setContainsExtractedMetadata(true);
			}
		} catch (InvalidFormatException e) {
			logger.error(e);
		}
		createEndElement("metadata");
	}

	
	/**
	 * Method that creates a sheet element, with headers, rows and footers, for every sheet of the document.
	 * @throws ExtractionException
	 */
	private void getSheetsText() throws ExtractionException {
		// Sheet numbers start at 0, while row numbers are written starting at 1.
		for(int i=0; i < this.getWorkbook().getNumberOfSheets(); i++){
			XSSFSheet sheet = this.getWorkbook().getSheetAt(i);
			if (sheet != null) {
				createStartElement("sheet");
				createAttribute("sheet_name", getSheetName(i));
				createAttribute("sheet_number", Integer.toString(i));
				// The header is written before the rows and the footer after them, so the XML
				// follows the page order.
				if (options.get("INCLUDE_HEADERS").booleanValue()){
					getHeaderText(sheet.getHeader());
				}
				getRowsText(sheet);
				if (options.get("INCLUDE_FOOTERS").booleanValue()){
					getFooterText(sheet.getFooter());
				}
				createEndElement("sheet");
			}
		}
	} 
	  
	
	/**
	 * Get the footer text from the document.
	 * @param footer
	 */
	private void getFooterText(Footer footer) throws ExtractionException{ 
		if (footer == null) return;
		// Nothing is written when all three parts are blank, so an empty sheet gets no empty
		// header or footer element.
		if (footerHasContents(footer)){
			StringBuffer sb = new StringBuffer();
			// Each part is followed by a newline even when it is empty, so left, center and right
			// stay on separate lines.
			sb.append(footer.getLeft()).append("\n");
			sb.append(footer.getCenter()).append("\n");
			sb.append(footer.getRight()).append("\n");
			createElement("footer", sb.toString(), null);
		}
	}  
	
	
	/**
	 * Returns true if the footer has contents.
	 * @param footer
	 * @return
	 */
	private boolean footerHasContents(Footer footer){
		return(isNotBlank(footer.getLeft()) || 
			   isNotBlank(footer.getCenter()) ||
			   isNotBlank(footer.getRight()));
	}
	
	
	/**
	 * Returns true if the header or footer item is not blank.
	 * @param headerItem
	 * @return
	 */
	private boolean isNotBlank(String headerItem) {
		return StringUtils.isNotBlank(headerItem);
	}

	/**
	 * Get the header Text from the document.
	 * @param header
	 * @throws ExtractionException
	 */
	private void getHeaderText(Header header) throws ExtractionException{
		if (header == null) return;
		if (headerHasContents(header)){
			StringBuffer sb = new StringBuffer();
			sb.append(header.getLeft()).append("\n");
			sb.append(header.getCenter()).append("\n");
			sb.append(header.getRight()).append("\n");
			createElement("header", sb.toString(), null);
		}
	}
	
	
	/**
	 * Returns true if the header has contents.
	 * @param header
	 * @return
	 */
	private boolean headerHasContents(Header header){
		return(isNotBlank(header.getLeft()) || 
			   isNotBlank(header.getCenter()) ||
			   isNotBlank(header.getRight()));
	}
	
	
	/**
	 * Method that writes the text from the rows.
	 * @param sheet
	 * @throws ExtractionException
	 */
	private void getRowsText(XSSFSheet sheet) throws ExtractionException{
		int first = sheet.getFirstRowNum();
		int last = sheet.getLastRowNum();
		// The last row number is inclusive, so the loop uses <= here.
		for(int j=first; j <= last; j++){	
			XSSFRow row = sheet.getRow(j);	
			// Rows that were never defined come back null and get no row element.
			if (row != null) {
				createStartElement("row");
				createAttribute("row_number", getRowNumber(row));		
				createElement("content", getCellsTextFromRow(row), null);
				createEndElement("row");	
			}
		}
	}

	/**
	 * Gets the row number.
	 * @param row
	 * @return
	 */
	private String getRowNumber(XSSFRow row) {
		// POI row numbers start at 0; adding 1 gives the number a spreadsheet user sees, so index
		// 0 is written as "1".
		return String.valueOf(row.getRowNum()+1);
	}
	
	/**
	 * Returns the text from a row a cells
	 * @param row
	 */
	private String getCellsTextFromRow(XSSFRow row){
		// getLastCellNum is one past the last cell, so the loop stops before it.
		int last = row.getLastCellNum();
		int first = row.getFirstCellNum();
		// With blank cells included, the row starts at column 0, so leading empty columns still
		// give their tab separators.
		if(options.get("INCLUDE_BLANK_CELLS")){
			first = 0;
		}
		StringBuffer cellText = new StringBuffer();
		for(int k=first; k < last; k++){
			XSSFCell cell = row.getCell(k);
			boolean outputContents = true;
			outputContents = getCellText(cellText, cell, outputContents);
			// No tab is added after the last cell or when getCellText asks for the cell to be
			// skipped.
			boolean isNotLastCell = outputContents && (k < (row.getLastCellNum() - 1));
			if (isNotLastCell){
				cellText.append("\t");
			}
		}
		return cellText.toString();
	}
	
	/**
	 * Returns the sheet name if possible.
	 * @param i
	 * @return
	 */
	private String getSheetName(int i){
		String name = this.getWorkbook().getSheetName(i);
		// Blank names are written as an empty attribute rather than as the whitespace itself.
		if(StringUtils.isBlank(name)){
			return "";
		}
		return name;
	}

	/**
	 * Method that extracts the cell text.
	 */
    @Override
    protected void parseDocument() throws ExtractionException {
    	logger.info("Starting to extract the Excel 97-2003 document \"" + this.getFile().getName() + "\" " +
    											"to normal xml format.");
    	
    	//Set the output file name in the extractor result.
    	getExtractorResult().setOutputFileURI(getOutputFileName());
    	createRootElements(true);
    	addExternalProperties();
		if (options.get("INCLUDE_METADATA").booleanValue()){
			getMetaData();
		}
		// This policy must be set before the sheets are read: missing and blank cells then come
		// back as null, and getCellText has to handle that null.
		this.getWorkbook().setMissingCellPolicy(XSSFRow.RETURN_BLANK_AS_NULL);
		getSheetsText();
		
		// The extractor result is added before the document is closed; the writer is closed
		// afterwards and can't take more output.
		addExtractorResult();
		createEndDocument();
		closeXMLWriter();
		cleanup();
		logger.info("Finished extracting contents to normal xml.");
	}
    
    
    
    /**
     * TEST method
     * @param args
     */
    public static void main(String[] args){
    	try {
			new XlsxToNestedXmlExtractor(new File("/home/jdoe/Downloads/sample office excel 2007.xlsx")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
    }
	
	
}
