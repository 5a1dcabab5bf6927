package com.ibm.dcct.extractors.ms.xls;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.helpers.CommonUtil;
import com.ibm.dcct.extractors.ms.AbstractMSXLSExtractor;

import java.io.File;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HeaderFooter;

/**
 * This class provides support to extract the contents off of an MS Excel file
 * and produce a plain text file.
 */
public class XlsToTxtExtractor extends AbstractMSXLSExtractor {

	private static final String NEWLINE = "\n";
	private final Logger logger = Logger.getLogger(XlsToTxtExtractor.class);

	/**
	 * This constructor will take the file that will be extracted as a
	 * parameter.
	 * 
	 * @param documentToExtract
	 * @throws ExtractionException
	 */
	public XlsToTxtExtractor(File documentToExtract) throws ExtractionException {
		super(documentToExtract);

		setOutputType(OutputType.PLAIN_TEXT);
		options = loadOptions();
	}

	/**
	 * Builds an extractor over a workbook already in memory, with no source file; parseDocument
	 * then skips the start log line because getFile() is null.
	 */
	public XlsToTxtExtractor(HSSFWorkbook workbook) throws ExtractionException {
		super(null);
		this.setWorkbook(workbook);
		
		this.setFormatter(new HSSFDataFormatter());
		setOutputType(OutputType.PLAIN_TEXT);
		options = loadOptions();
		setFile(null);
	}


	
	/**
	 * Defines the contract with the API. This will expose the method that can
	 * be called if a user wishes to call a default implementation.
	 * 
	 */
	@Override
	public void extract() throws ExtractionException {
		parseDocument();
	}

	/**
	 * Sets the work directory and extracts the document.
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options,
			Map<String, String> externalProperties, String workDirectory)
			throws ExtractionException {
		setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	/**
	 * Sets the options and properties, then extracts the document.
	 */
	@Override
	public ExtractorResult getContent(String outputFileName,
			Map<String, Boolean> options, Map<String, String> externalProperties)
			throws ExtractionException {
		// The caller's options replace the loaded defaults, and every key listed below is read
		// with booleanValue(), so each must be present and non-null.
		this.options = options;
		this.externalProperties = externalProperties;
		setOutputFileName(outputFileName);

		// validate the extraction options
		String[] optionNames = {
				"INCLUDE_METADATA",
				"INCLUDE_HEADERS",
				"INCLUDE_FOOTERS",
				"INCLUDE_EMBEDDED_OBJECTS",
				"INCLUDE_BLANK_CELLS",
				"INCLUDE_SHEET_NAMES",
				"INCLUDE_COMMENTS",
				"EVALUATE_FORMULAS" };
		validateOptions(optionNames);

		parseDocument();

		return getExtractorResult();
	}

	/**
	 * Extracts the metadata from the Excel file and writes it out.
	 */
	private void getMetaData() throws ExtractionException {
		StringBuilder sb = new StringBuilder();

		sb.append("begin-metadata").append(NEWLINE);
		sb.append('\t').append("number-of-pages").append(" = ");
		// The sheet count is written as "number-of-pages", since each sheet stands for one page
		// here.
		sb.append(getWorkbook().getNumberOfSheets());

		CommonUtil.getInstance().makeOutputText(sb,
				getWorkbook().getDocumentSummaryInformation());
		@SuppressWarnings("unchecked")
		Map<String, String> map = getSummaryInformation(getWorkbook());
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey().toString().toLowerCase();
			// POI summary keys look like "PID_TITLE"; after lower-casing and stripping "pid_" the
			// line reads "title = ...".
			key = key.replaceAll("pid_", "");
			sb.append("\n\t").append(key).append(" = ")
					.append(entry.getValue().toString());
			// Set inside the loop, so the flag stays false when the summary map is empty even
			// though the begin/end block is still written.
			getExtractorResult().setContainsExtractedMetadata(true);
		}
		sb.append(NEWLINE).append("end-metadata").append(NEWLINE);

		writeText(sb.toString());
	}

	/**
	 * Extracts the contents from the rows in the sheet.
	 * 
	 * @param sheet
	 *            The current sheet
	 * @throws ExtractionException
	 */
	private void getRowsText(HSSFSheet sheet) throws ExtractionException {
		int firstRowNum = sheet.getFirstRowNum();
		int lastRowNum = sheet.getLastRowNum();

		// The bound runs one past getLastRowNum; sheet.getRow returns null for that index, which
		// the null check skips, so no extra line is written.
		for (int j = firstRowNum; j <= lastRowNum + 1; j++) {
			StringBuffer text = new StringBuffer();
			HSSFRow row = sheet.getRow(j);

			if (row != null) {
				getCellsTextFromRow(text, row);
				text.append(NEWLINE);
				writeText(text.toString());

			}

		}
	}

	/**
	 * This method will read all the cell objects from a row and output them.
	 * 
	 * @param text
	 *            The buffer that receives the text of the cells.
	 * @param row
	 *            The row that will contain all the cell objects that need to be
	 *            outputted.
	 */
	private void getCellsTextFromRow(StringBuffer text, HSSFRow row) {
		int firstCellNum;
		int lastCellNum = row.getLastCellNum();

		// With blank cells included, output starts at column 0, so leading empty columns still
		// yield tab positions and columns line up across rows.
		if (options.get("INCLUDE_BLANK_CELLS").booleanValue()) {
			firstCellNum = 0;
		} else {
			firstCellNum = row.getFirstCellNum();
		}

		// getLastCellNum is one past the last cell index, so k stays strictly below it; for a row
		// with cells in columns 0 to 2 it returns 3.
		for (int k = firstCellNum; k < lastCellNum; k++) {

			HSSFCell cell = row.getCell(k);
			boolean contentBool = true;
			contentBool = getCellText(text, cell, contentBool);
			// A tab goes only between cells and never after the last one, and only when
			// getCellText reported content; a row of cells 0 to 2 gives "a\tb\tc".
			boolean cellToNonCellBool = contentBool
					&& (k < row.getLastCellNum() - 1 ? true : false);
			if (cellToNonCellBool) {
				text.append("\t");
			}
		}
	}

	/**
	 * Extracts the left, center and right parts of a header or footer.
	 * 
	 * @param hf
	 *            The {@link HeaderFooter} object
	 * @return The header/footer contents.
	 */
	private String extractHeaderFooter(HeaderFooter hf) {
		StringBuffer text = new StringBuffer();
		text.append(getHeaderFooter(hf.getLeft()));
		text.append(getHeaderFooter(hf.getCenter()));
		text.append(getHeaderFooter(hf.getRight()));

		// A newline is added only when some part had text, so a sheet with no header or footer
		// adds no blank line.
		if (text.length() > 0) {
			text.append(NEWLINE);
		}		

		return text.toString();
	}

	/**
	 * Extracts the workbook contents to plain text.
	 */
	@Override
	protected void parseDocument() throws ExtractionException {
		// Cells that are absent or blank come back as null under this policy, so getCellText
		// receives null for them and the row loop has to allow for it.
		getWorkbook().setMissingCellPolicy(HSSFRow.RETURN_BLANK_AS_NULL);
		if (getFile() != null) {
			logger.info("Starting to extract the Excel 97-2003 document \""
					+ getFile().getName()
					+ "\" to plain text format.");
		}
		getExtractorResult().setOutputFileURI(getOutputFileName());
		// External properties are written before metadata and sheets so they come first in the
		// output.
		addExternalProperties();
		if (options.get("INCLUDE_METADATA").booleanValue()) {
			getMetaData();
		}
		// Sheets are written in workbook order, each as name, header, rows, then footer, and each
		// part only when its option is on.
		for (int i = 0; i < getWorkbook().getNumberOfSheets(); i++) {
			HSSFSheet sheet = getWorkbook().getSheetAt(i);

			if (sheet != null) {
				if (options.get("INCLUDE_SHEET_NAMES").booleanValue()) {
					writeText(getSheetName(i));
				}
				if (options.get("INCLUDE_HEADERS").booleanValue()) {
					writeText(extractHeaderFooter(sheet.getHeader()));
				}
				getRowsText(sheet);
				if (options.get("INCLUDE_FOOTERS").booleanValue()) {
					writeText(extractHeaderFooter(sheet.getFooter()));
				}
			}
		}

		// The result is recorded before the writer is closed and cleanup runs, since the writer
		// must stay open until all text is written.
		addExtractorResult();

		closeTextWriter();
		cleanup();
		logger.info("Finished extracting contents to plain/text.");
	}
	
	public static void main(String[] args) {
		try {
			XlsToTxtExtractor extractor = new XlsToTxtExtractor(new File("/home/example/Downloads/sample.xls"));
			extractor.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}
	
}
