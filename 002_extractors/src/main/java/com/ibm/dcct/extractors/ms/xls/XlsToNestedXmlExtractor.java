package com.ibm.dcct.extractors.ms.xls;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSXLSExtractor;

import java.io.File;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HeaderFooter;
import org.dom4j.Element;

/**
 * Extractor that can convert microsoft xls documents to nested xml format,
 * with rows nested inside sheet elements.
 * 
 */
public class XlsToNestedXmlExtractor extends AbstractMSXLSExtractor {

	/**
	 * Represents the log4j logger that this class will use to log info or error
	 * messages in this class.
	 */
	private final Logger logger = Logger.getLogger(XlsToNestedXmlExtractor.class);

	/**
	 * Default constructor.
	 * 
	 * @param documentToExtract
	 *            the file to extract.
	 * @throws ExtractionException
	 */
	public XlsToNestedXmlExtractor(File documentToExtract) throws ExtractionException {
		// The superclass loads the workbook from the file; only the output type is set here.
		super(documentToExtract);
		setOutputType(OutputType.NESTED_XML);
		this.options = loadOptions();
	}

	public XlsToNestedXmlExtractor(HSSFWorkbook workbook, Element mainElement) throws ExtractionException {
		// super(null) stops file loading; the supplied workbook and a new formatter are set in its
		// place.
		super(null);
		setWorkbook(workbook);
		setFormatter(new HSSFDataFormatter());
		setFile(null);
		xmlOutput = null;
		this.options = loadOptions();
		this.mainElement = mainElement;
	}

	/**
	 * Constructor that accepts an additional mainElement. This mainElement
	 * represents an existing XML document this extractor will write the
	 * extracted content to.
	 * 
	 * @param documentToExtract
	 *            the file to extract.
	 * @param mainElement
	 *            This can represent an existing XML document this extractor will
	 *            write the extracted content to.
	 * @throws ExtractionException
	 */
	public XlsToNestedXmlExtractor(File documentToExtract, Element mainElement) throws ExtractionException {
		// The file is given to super, so the workbook comes from the file and its output goes into
		// mainElement.
		super(documentToExtract);
		this.options = loadOptions();
		xmlOutput = null;
		this.mainElement = mainElement;
	}

	/**
	 * This method extracts the document to XML.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	public void extract() throws ExtractionException {
		parseDocument();
	}

	/**
	 * This method gets text, metadata and other file properties for nested xml
	 * extraction.
	 * 
	 * @param outputFileName
	 *            - The output filename to write to.
	 * @param options
	 *            - The extractor options.
	 * @param externalProperties
	 *            - External properties that should be included in the extracted
	 *            output.
	 * @param workDirectory
	 *            - Work directory that can be used for temp files.
	 * @return - An extraction result object containing information about the
	 *         extraction.
	 * @throws ExtractionException
	 *             - An extraction exception that can be thrown.
	 */
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options,
			Map<String, String> externalProperties, String workDirectory) throws ExtractionException {
		this.setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	/**
	 * Gets the content from the file. Note that getExtractorResult can be
	 * called after calling this method to get extraction information.
	 * 
	 * @param outputFileName
	 *            - The output filename that will be used.
	 * @param options
	 *            - The options validated for the extractor.
	 * @param externalProperties
	 *            properties passed through to the ExtractorResult.
	 * @return - The ExtractorResult for this particular extractor.
	 * @throws ExtractionException
	 *             - Contains the exception that happened during the extraction
	 *             of content.
	 */
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options,
			Map<String, String> externalProperties) throws ExtractionException {

		this.options = options;
		this.externalProperties = externalProperties;

		this.setOutputFileName(outputFileName);
		// Make sure we validate the options chosen.
		validateOptions(new String[] { "INCLUDE_METADATA", "INCLUDE_HEADERS", "INCLUDE_FOOTERS",
				"INCLUDE_EMBEDDED_OBJECTS", "INCLUDE_BLANK_CELLS", "INCLUDE_COMMENTS", "EVALUATE_FORMULAS" });

		// The options map is unboxed when read, so every key read later has to be present or a
		// NullPointerException follows.
		parseDocument();

		return getExtractorResult();
	}

	/**
	 * Collects metadata for the table.
	 * 
	 * @throws ExtractionException
	 */
	private void getMetaData() throws ExtractionException {
		// Start the meta data element.
		createStartElement("metadata");
		createElement("mime-type", FileFormat.XLS.getMimeName(), null);
		createElement("number-of-pages", String.valueOf(getWorkbook().getNumberOfSheets()), null);

		// Write custom meta data.
		createStartElement("custom-property");
		// Document summary properties are wrapped in one custom-property element, which must be
		// closed before the summary fields that follow.
		getMetaDataOutput(getWorkbook().getDocumentSummaryInformation());
		createEndElement("custom-property");

		// Get the summary information.
		Map<String, String> map = getSummaryInformation(getWorkbook());

		for (Map.Entry<String, String> entry : map.entrySet()) {
			String name = entry.getKey().toString().toLowerCase();
			// "PID_TITLE" becomes "title"; unlike the flat format, no prefix is added because
			// these sit inside metadata.
			name = name.replaceAll("pid_", "");
			createElement(name, entry.getValue().toString(), null);
			// Set a flag.
			getExtractorResult().setContainsExtractedMetadata(true);
		}
		// End the metadata element.
		createEndElement("metadata");
	}

	/**
	 * Extracts the text and other objects from the spreadsheet.
	 * 
	 * @throws ExtractionException
	 */
	private void getSheetsText() throws ExtractionException {
		// Must call this method as it ensures that cells with formulas are
		// handled correctly.
		getWorkbook().setForceFormulaRecalculation(true);

		for (int i = 0; i < getWorkbook().getNumberOfSheets(); i++) {
			HSSFSheet sheet = getWorkbook().getSheetAt(i);
			if (sheet == null) {
				continue;
			}
			// Start a sheet element.
			createStartElement("sheet");
			// Pass in some attributes to the sheet element.
			createAttribute("sheet_name", getSheetName(i));
			// Attributes must be added right after the start element, before any child element is
			// written.
			createAttribute("sheet_number", Integer.toString(i));
			createAttribute("type", "sheet");

			// Add header information if required.
			if (options.get("INCLUDE_HEADERS")) {
				// Headers and footers are written inside the sheet element, around its rows.
				getHeaderFooter(sheet.getHeader());
			}

			this.getRowsText(sheet);

			// Extract footers if necessary.
			if (options.get("INCLUDE_FOOTERS")) {
				getHeaderFooter(sheet.getFooter());
			}

			// Close the sheet element.
			createEndElement("sheet");
		}
	}

	/**
	 * Gets the header or footer text if set.
	 * 
	 * @param hs
	 *            the header footer object.
	 * @throws ExtractionException
	 */
	private void getHeaderFooter(HeaderFooter hs) throws ExtractionException {
		// Get the header or footer object.
		if (hs != null) {
			if (hfHasContents(hs)) {

				StringBuffer output = new StringBuffer();
				// The parts are not cleaned of "&N" codes here, unlike the flat extractor.
				output.append(getHeaderFooter(hs.getLeft())).append("\n");

				output.append(getHeaderFooter(hs.getCenter())).append("\n");

				output.append(getHeaderFooter(hs.getRight())).append("\n");

				// The element name depends on the runtime type: an HSSFHeader gives "header",
				// anything else gives "footer".
				createElement((hs instanceof HSSFHeader) ? "header" : "footer", output.toString(), null);
			}
		}
	}

	/**
	 * Iterates through all the rows in the sheet.
	 * 
	 * @param sheet
	 * @throws ExtractionException
	 */
	private void getRowsText(HSSFSheet sheet) throws ExtractionException {
		// Start getting cell text.
		int firstrow = sheet.getFirstRowNum();
		int lastrow = sheet.getLastRowNum();
		// Loop through each row in the sheet.
		for (int i = firstrow; i <= lastrow; i++) {
			HSSFRow row = sheet.getRow(i);
			if (row == null) {
				continue;
			}
			createStartElement("row");
			// Get the row number.
			createAttribute("row_number", getRowNumber(row));
			// Get all the cell text in the row.
			createElement("content", getCellsTextFromRow(row), null);
			// End the row.
			createEndElement("row");
		}
	}

	/**
	 * Gets all the cell text from the row.
	 * 
	 * @param row
	 *            - The row object.
	 * @return - The cell text.
	 */
	private String getCellsTextFromRow(HSSFRow row) {
		// This will hold the return object while cell text is added.
		StringBuffer output = new StringBuffer();
		// Gets the row last cell number.
		int lastcell = row.getLastCellNum();
		int firstcell = row.getFirstCellNum();
		// Check whether blank cells should be included.
		if (options.get("INCLUDE_BLANK_CELLS")) {
			// This will ensure that all cells are taken into account.
			// firstCellNum 0 basically forces the blank cells to be included.
			firstcell = 0;
		}
		// Loop through all the cells in the row.
		for (int cell = firstcell; cell < lastcell; cell++) {
			// Blank cells return null under the policy set in parseDocument.
			HSSFCell objCell = row.getCell(cell);
			boolean writetab = true;
			// Write the text to the buffer.
			StringBuffer cellText = new StringBuffer();
			writetab = getCellText(cellText, objCell, writetab);
			if (options.get("INCLUDE_BLANK_CELLS")) {
				output.append(cellText.toString());
			} else if (!StringUtils.isBlank(cellText.toString())) {
				output.append(cellText.toString());
			}
			// Write a tab.
			writetab = writetab && (cell < row.getLastCellNum() - 1);
			if (writetab) {
				output.append("\t");
			}

		}
		return output.toString();
	}

	/**
	 * Test method for debugging only.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			new XlsToNestedXmlExtractor(new File(
					"/home/demo/Downloads/sample-nested.xls"))
					.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the XLS document and extracts contents to a XML.
	 */
	@Override
	protected void parseDocument() throws ExtractionException {

		if (this.getFile() != null) {
			logger.info("Starting to extract the Excel 97-2003 document \""
					+ this.getFile().getName() + "\" to normal xml format.");
		}

		// The output URI is recorded before parsing, so the result carries it even when extraction
		// fails later.
		this.getExtractorResult().setOutputFileURI(getOutputFileName());

		try {
			// Create the root elements.
			createRootElements(true);

			// External properties passed to the extractor are applied, using the
			// externalProperties map
			addExternalProperties();

			// Get metadata.
			if (options.get("INCLUDE_METADATA")) {
				getMetaData();
			}

			// Blank cells are returned as null.
			this.getWorkbook().setMissingCellPolicy(HSSFRow.RETURN_BLANK_AS_NULL);

			this.getSheetsText();

			// This should always be at the end of the method.
			addExtractorResult();

			// Finish the document and clean up.
			createEndDocument();
		} finally {
			// The end of the document is written first, then the writer is closed; the order
			// matters. A failed extraction closes it too.
			closeXMLWriter();
			cleanup();
		}

		logger.info("Finished extracting contents to normal xml.");
	}

}
