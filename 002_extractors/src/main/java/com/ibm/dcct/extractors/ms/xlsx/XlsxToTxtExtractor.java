package com.ibm.dcct.extractors.ms.xlsx;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSXLSXExtractor;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.HeaderFooter;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;

/**
 * Writes an xlsx workbook as plain text: one line per row with cells separated by tabs, plus
 * optional metadata, sheet names, headers and footers.
 */
public class XlsxToTxtExtractor extends AbstractMSXLSXExtractor {

	private final Logger logger = Logger.getLogger(XlsxToTxtExtractor.class); 

	
	
	
	/**
	 * Constructor of the extractor initializing the values.
	 * @param documentToExtract
	 * @throws ExtractionException
	 */
	public XlsxToTxtExtractor(File documentToExtract) throws ExtractionException{
		super(documentToExtract);
		this.setOutputType(OutputType.PLAIN_TEXT);
		options = loadOptions();
	}
	
	
	@Override
	public void extract() throws ExtractionException {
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
		// INCLUDE_SHEET_NAMES is checked too, as only the text output uses it; each key is read
		// with booleanValue().
		String[] optionsList = {"INCLUDE_METADATA","INCLUDE_HEADERS","INCLUDE_FOOTERS","INCLUDE_BLANK_CELLS", "INCLUDE_SHEET_NAMES", "INCLUDE_COMMENTS", "EVALUATE_FORMULAS"};
		validateOptions(optionsList);
		parseDocument();
		return getExtractorResult();
	}
	
	
	/**
	 * Method that writes the metadata and the sheet names, headers, rows and footers of every sheet.
	 * @throws ExtractionException
	 */
	private void getSheetsText() throws ExtractionException {
		// Metadata is written once, before the first sheet.
		if (options.get("INCLUDE_METADATA").booleanValue()){
			getMetaData();
		}
		for(int i=0; i < this.getWorkbook().getNumberOfSheets(); i++){
			XSSFSheet sheet = this.getWorkbook().getSheetAt(i);
			if (sheet != null) {
				if (options.get("INCLUDE_SHEET_NAMES").booleanValue()){
					getSheetName(i);
				}
				//Get headers if any.
				if (options.get("INCLUDE_HEADERS").booleanValue()){
					getHeaderFooterText(sheet.getHeader());
				}
				getRowsText(sheet);
				//Get footer if any.
				if (options.get("INCLUDE_FOOTERS").booleanValue()){
					getHeaderFooterText(sheet.getFooter());
				}
			}
		} 
	} 
	
	/**
	 * Writes the metadata information as text.
	 * @throws ExtractionException
	 */
	private void getMetaData() throws ExtractionException{
		StringBuilder sb = new StringBuilder();
		sb.append("begin-metadata").append('\n');
		// The sheet count is written under "number-of-pages".
		sb.append('\t').append("number-of-pages").append(" = ");
		sb.append(this.getWorkbook().getNumberOfSheets());
		try {
			Map<String,String> map = getSummaryInformation(this.getWorkbook());
			for(Map.Entry<String,String> entry : map.entrySet()){
				String key = entry.getKey().toString().toLowerCase();
				// The "pid_" prefix is removed from property keys, so "PID_TITLE" becomes "title".
				key = key.replaceAll("pid_", "");
				sb.append("\n\t").append(key).append(" = ").append(entry.getValue().toString());
				getExtractorResult().setContainsExtractedMetadata(true);
			}
		} catch (InvalidFormatException e) {
			e.printStackTrace();
		}
		sb.append('\n').append("end-metadata").append('\n');
		writeText(sb.toString());
	}
	
	
	/**
	 * Get the headers and footer text if any.
	 * @param headerFooter
	 * @throws ExtractionException
	 */
	private void getHeaderFooterText(HeaderFooter headerFooter) throws ExtractionException{
		writeText(extractHeaderFooter(headerFooter));
	}

	
	/**
	 * Method that writes the text from the rows.
	 * @param sheet
	 * @throws ExtractionException
	 */
	private void getRowsText(XSSFSheet sheet) throws ExtractionException{
		int first = sheet.getFirstRowNum();
		int last = sheet.getLastRowNum();
		for(int j=first; j <= last; j++){	
			StringBuffer text = new StringBuffer();
			XSSFRow row = sheet.getRow(j);			
			// Undefined rows are skipped and add no empty line.
			if (row == null) continue;
			getCellsTextFromRow(text, row);
			writeText(text.toString() + "\n");
		}
	}
	
	/**
	 * Returns the text from a row a cells
	 * @param text
	 * @param row
	 */
	private void getCellsTextFromRow(StringBuffer text, XSSFRow row){
		int last = row.getLastCellNum();
		int first = row.getFirstCellNum();
		// Starting at column 0 keeps tab alignment when leading cells are blank.
		if(options.get("INCLUDE_BLANK_CELLS")){
			first = 0;
		}
		for(int k=first; k < last; k++){
			XSSFCell cell = row.getCell(k);
			boolean outputContents = true;
			outputContents = getCellText(text, cell, outputContents);
			// Tabs go only between cells that produce output, so there is no trailing tab.
			boolean isNotLastCell = outputContents && (k < (row.getLastCellNum() - 1));
			if (isNotLastCell){
				text.append("\t");
			}
		}
	}
	
	
	/**
	 * Add the sheet name to the text.
	 * @param i
	 * @throws ExtractionException
	 */
	private void getSheetName(int i) throws ExtractionException {
		String name = this.getWorkbook().getSheetName(i);
		// A null name writes nothing, not even a newline.
		if (name == null) return;
		writeText(name + "\n");
	}
	
	/**
	 * Method that extracts text from a header or footer, joining its parts with tabs.
	 * @param hf
	 * @return
	 */
	private String extractHeaderFooter(HeaderFooter hf) {
		StringBuffer text = new StringBuffer();
		getLeftHeaderFooter(hf, text);
		getCenterHeaderFooter(hf, text);
		getRightHeaderFooter(hf, text);
		
		// An empty header or footer adds no newline, so no blank line is written.
		if (text.length() > 0)
			text.append("\n");
		return text.toString();
	}
	
	/**
	 * Method that gets the text from left header or footer.
	 * @param hf
	 * @param text
	 */
	private void getLeftHeaderFooter(HeaderFooter hf, StringBuffer text) {
		if (hf.getLeft() != null) {
			text.append(hf.getLeft());
		}
	}
	
	/**
	 * Method that appends the contents of the center of a header/footer.
	 * @param hf
	 * @param text
	 */
	private void getCenterHeaderFooter(HeaderFooter hf, StringBuffer text) {
		if (hf.getCenter() != null) {
			// The tab goes in only when text is already present, so missing parts leave no leading
			// tab.
			if (text.length() > 0)
				text.append("\t");
			text.append(	hf.getCenter());
		}
	}
	  
	/**
	 * Method that appends the contents of the right header/footer.
	 * @param hf
	 * @param text
	 */
	private void getRightHeaderFooter(HeaderFooter hf, StringBuffer text) {
		if (hf.getRight() != null ) {
			if (text.length() > 0)
				text.append("\t");
			text.append(hf.getRight());
		}
	}
	

	
	/**
	 * Method that extracts the cell text.
	 */
    @Override
    protected void parseDocument() throws ExtractionException {
		// The missing-cell policy is set first so every later cell read sees null for blank cells.
		getWorkbook().setMissingCellPolicy(XSSFRow.RETURN_BLANK_AS_NULL);
    	logger.info("Starting to extract the Excel 97-2003 document \"" + this.getFile().getName() + "\" " +
    											"to plain text format.");
    	
    	//Set the output file name in the extractor result.
    	getExtractorResult().setOutputFileURI(getOutputFileName());
    	addExternalProperties();
		getSheetsText();
		addExtractorResult();
		// The text writer is closed after the extractor result is added.
		closeTextWriter();
		cleanup();     
		logger.info("Finished extracting contents to plain text."); 
	} 
	
	
	
    /**
     * TEST method
     * @param args
     */
    public static void main(String[] args){
    	try {
			new XlsxToTxtExtractor(new File("/home/jdoe/Downloads/sample office excel 2007.xlsx")).extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
    }
	
	
}
