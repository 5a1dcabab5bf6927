package com.ibm.dcct.extractors.ms.xls;

import com.ibm.dcct.extractors.ExtractorResult;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.AbstractMSXLSExtractor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.HeaderFooter;
import org.dom4j.Element;

/**
 * Extractor that can convert microsoft xls documents to flat xml format.
 * 
 */
public class XlsToFlatXmlExtractor extends AbstractMSXLSExtractor {

	/**
	 * Represents the log4j logger that this class will use to log info or error
	 * messages in this class.
	 */
	private static final Logger logger = Logger.getLogger(XlsToFlatXmlExtractor.class);


	/**
	 * Default constructor.
	 * 
	 * @param documentToExtract
	 *            the file to extract.
	 * @throws ExtractionException
	 */
	public XlsToFlatXmlExtractor(File documentToExtract) throws ExtractionException {
		// The file-based constructor relies on the superclass to load the workbook and formatter;
		// only the output type is set here, so it has to follow super().
		super(documentToExtract);
		setOutputType(OutputType.FLAT_XML);
		options = loadOptions();
	}

	/**
	 * New constructor that takes a workbook.
	 * 
	 * @param workbook
	 *            the workbook to extract.
	 * @param mainElement
	 *            This can represent an existing XML document this extractor will
	 *            write the extracted content to.
	 * @throws ExtractionException
	 */
	public XlsToFlatXmlExtractor(HSSFWorkbook workbook, Element mainElement) throws ExtractionException {
		// Passing null keeps the superclass from reading a file; the workbook and formatter set
		// next take the place of what it would have loaded.
		super(null);
		setWorkbook(workbook);
		setFormatter(new HSSFDataFormatter());
		options = loadOptions();
		setFile(null);
		// With xmlOutput null, output goes to the given mainElement, so this extractor writes into
		// an existing document rather than a file of its own.
		xmlOutput = null;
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
	public XlsToFlatXmlExtractor(File documentToExtract, Element mainElement) throws ExtractionException {
		super(documentToExtract);
		setFile(documentToExtract);
		options = loadOptions();
		xmlOutput = null;
		this.mainElement = mainElement;
	}

	/**
	 * Constructor accepting both the file and an already loaded workbook.
	 * 
	 * @param documentToExtract
	 *            the file to extract.
	 * @param workbook
	 *            this is the document as a workbook, used by other extractors
	 *            that may use this extractor.
	 * @throws ExtractionException
	 */
	public XlsToFlatXmlExtractor(File documentToExtract, HSSFWorkbook workbook) throws ExtractionException {
		// The file is set after super(null), so getFile() is non-null for logging while the
		// supplied workbook is used as is, without a second read.
		super(null);
		setWorkbook(workbook);
		setFormatter(new HSSFDataFormatter());
		setFile(documentToExtract);
		setOutputType(OutputType.FLAT_XML);
		options = loadOptions();
		xmlOutput = null;
	}

	/**
	 * This method extracts the document to flat xml.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	public void extract() throws ExtractionException {
		parseDocument();
	}

	/**
	 * This method gets text, metadata and other file properties for flat xml.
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
		setWorkDirectory(workDirectory);
		return getContent(outputFileName, options, externalProperties);
	}

	/**
	 * Gets the content from the file. Note that getExtractorResult can be
	 * called after calling this method to get extraction information.
	 */
	@Override
	public ExtractorResult getContent(String outputFileName, Map<String, Boolean> options,
			Map<String, String> externalProperties) throws ExtractionException {
		this.externalProperties = externalProperties;
		this.options = options;
		// The options are stored before validateOptions runs, so that check sees the caller's map
		// and not the one from loadOptions.
		setOutputFileName(outputFileName);
		// Make sure we validate the options chosen.
		validateOptions(new String[] { "INCLUDE_METADATA", "INCLUDE_HEADERS", "INCLUDE_FOOTERS", "icm.group.content",
				"INCLUDE_BLANK_CELLS", "icm.group.footer", "icm.group.header", "icm.groupunique.footer",
				"icm.groupunique.header", "INCLUDE_COMMENTS", "EVALUATE_FORMULAS" });

		parseDocument();

		return getExtractorResult();
	}

	/**
	 * This method parses the Excel 97-2003 document and extracts contents to a
	 * XML file.
	 */
	@Override
	protected void parseDocument() throws ExtractionException {

		// getFile() is null when built from a workbook alone, so the start message is logged only
		// when there is a file name to report.
		if (getFile() != null) {
			logger.info("Starting to extract the Excel 97-2003 document \"" + getFile().getName()
					+ "\" to flat xml format.");
		}
		getExtractorResult().setOutputFileURI(getOutputFileName());
		try {
			// The root elements must exist before any metadata, property or sheet element is added
			// beneath them.
			createRootElements(true);

			// External properties passed to the extractor are applied, using the
			// externalProperties map
			addExternalProperties();

			// Get the meta data.
			if (options.get("INCLUDE_METADATA")) {
				// options.get returns a Boolean that is unboxed here, so a missing INCLUDE_METADATA
				// key throws NullPointerException instead of being read as false.
				getMetaData();
			}

			// Blank cells are returned as null.
			getWorkbook().setMissingCellPolicy(HSSFRow.RETURN_BLANK_AS_NULL);

			// Extract each sheets text to xml.
			getSheetsText();

			// This should always be at the end of the method.
			addExtractorResult();

			// Finish the document and clean up.
			createEndDocument();
		} finally {
			// The writer is closed only after the end of the document is written; if the order is
			// reversed, the closing tags are lost. A failed extraction closes it too.
			closeXMLWriter();
			cleanup();
		}

		logger.info("Finished extracting contents to flat xml.");
	}

	/**
	 * Collects meta data for the table.
	 * 
	 * @throws ExtractionException
	 */
	private void getMetaData() throws ExtractionException {
		// Create the elements.
		createElement("metadata-number-of-pages", String.valueOf(getWorkbook().getNumberOfSheets()), null);
		createElement("metadata-mime-type", FileFormat.XLS.getMimeName(), null);
		getMetaDataOutput(getWorkbook().getDocumentSummaryInformation());

		// Get the summary information.
		Map<String, String> map = getSummaryInformation(getWorkbook());

		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Key "PID_TITLE" becomes "metadata-title", so summary fields share the metadata-
			// prefix of the elements above.
			String name = entry.getKey().toString().toLowerCase();
			name = name.replaceAll("pid_", "metadata-");
			createElement(name, entry.getValue().toString(), null);
			// Set a flag.
			getExtractorResult().setContainsExtractedMetadata(true);
		}
	}

	/**
	 * Extracts text from all sheets in the worksheet.
	 * 
	 * @throws ExtractionException
	 */
	private void getSheetsText() throws ExtractionException {
		// Must call this method to ensure that all formula cells are handled
		// correctly.
		getWorkbook().setForceFormulaRecalculation(true);

		// The sheet index i is written as sheet_number, so numbering is zero-based: the first
		// sheet is "0".
		for (int i = 0; i < getWorkbook().getNumberOfSheets(); i++) {
			HSSFSheet sheet = getWorkbook().getSheetAt(i);
			if (sheet == null) {
				continue;
			}
			Map<String, String> attributesMap = new HashMap<String, String>();
			// Get the sheet name.
			final String sheetname = getSheetName(i);
			final String sheetNumber = Integer.toString(i);
			if (!options.get("icm.group.content")) {
				// Add header information if required.
				if (options.get("INCLUDE_HEADERS")) {
					String header = getHeaderFooter(sheet.getHeader());
					if (header != null) {
						// A header made only of whitespace, such as the "\n\n\n" returned for
						// empty parts, is skipped and raises no flag.
						if (!header.equalsIgnoreCase("") && header.trim().length() > 0) {
							attributesMap.put("sheet_name", sheetname);
							attributesMap.put("sheet_number", sheetNumber);
							createElement("sheet-header", header, attributesMap);
							// Flag it.
							getExtractorResult().setContainsExtractedHeader(true);
						}
					}
				}

				getRowsText(sheetNumber, sheet);

				if (options.get("INCLUDE_FOOTERS")) {
					String footer = getHeaderFooter(sheet.getFooter());
					if (footer != null) {
						if (!footer.equalsIgnoreCase("") && footer.trim().length() > 0) {
							attributesMap.put("sheet_name", sheetname);
							attributesMap.put("sheet_number", sheetNumber);
							createElement("sheet-footer", footer, attributesMap);
							// Flag it.
							getExtractorResult().setContainsExtractedFooter(true);
						}
					}
				}
			}// endof !options.get("icm.group.content")
			else {
				// Grouped content: headers and footers are always read and
				// may be collected for unique output.
				String header = getHeaderFooter(sheet.getHeader());
                                // In grouped mode the attributes are set before the blank check,
                                // so one map serves both header and footer elements of this sheet.
                                attributesMap.put("sheet_name", sheetname);
                                attributesMap.put("sheet_number", sheetNumber);
				if (header != null) {
					if (!header.equalsIgnoreCase("") && header.trim().length() > 0) {
                                                        // Flag it.
							getExtractorResult().setContainsExtractedHeader(true);
							// Unique headers are trimmed and gathered across sheets, then written
							// once after the loop instead of once per sheet.
							if (options.get("icm.groupunique.header")) {
								// get only unique entries.
								getSetHeader().add(header.trim());
							} else {
								createElement("sheet-header", header, attributesMap);
							}
					}
				}

				getRowsText(sheetNumber, sheet);

				String footer = getHeaderFooter(sheet.getFooter());

				if (footer != null) {
					if (!footer.equalsIgnoreCase("") && footer.trim().length() > 0) {
						// Flag it.
						getExtractorResult().setContainsExtractedFooter(true);

						if (options.get("icm.groupunique.footer")) {
							// get only unique entries.
							getSetFooter().add(footer.trim());
						} else {
							createElement("sheet-footer", footer, attributesMap);
						}
					}
				}
			}// endof else of !options.get("icm.group.content")
		}
		// A combined element is written only when group and unique are both set; with grouping
		// alone and no unique flag, nothing is written here.
		if (options.get("icm.group.header")) {
			if (options.get("icm.groupunique.header")) {
				StringBuffer headerstr = new StringBuffer();
				for (String hstr : getSetHeader()) {
					// Each entry is followed by one space, so sets {"A","B"} give "A B " with a
					// trailing space; the order follows the set returned by getSetHeader.
					headerstr.append(hstr).append(" ");
				}
				createElement("sheet-header", headerstr.toString(), null);
			}
		}
		if (options.get("icm.group.footer")) {
			if (options.get("icm.groupunique.footer")) {
				StringBuffer footerstr = new StringBuffer();
				for (String fstr : getSetFooter()) {
					footerstr.append(fstr).append(" ");
				}
				createElement("sheet-footer", footerstr.toString(), null);
			}
		}
	}

	/**
	 * Gets the header or footer text of the document.
	 * 
	 * @param hs
	 *            the header footer object.
	 */
	private String getHeaderFooter(HeaderFooter hs) {
		// Get the header or footer object.
		StringBuffer output = new StringBuffer();
		if (hs != null) {
			if (hfHasContents(hs)) {

				// Sequences such as "&12" are replaced by a space before each part is resolved by
				// the superclass overload.
				output.append(getHeaderFooter((hs.getLeft().replaceAll("\\&\\d+", " ")))).append("\n");

				output.append(getHeaderFooter((hs.getCenter().replaceAll("\\&\\d+", " ")))).append("\n");

				output.append(getHeaderFooter((hs.getRight().replaceAll("\\&\\d+", " ")))).append("\n");
			}
		}
		// A null or empty header/footer gives "", so callers only need to check for blank text.
		return output.toString();
	}

	/**
	 * Iterates through all the rows in the sheet.
	 * 
	 * @param sheetNumber
	 * 
	 * @param sheet
	 * @throws ExtractionException
	 */
	private void getRowsText(String sheetNumber, HSSFSheet sheet) throws ExtractionException {
		// Start getting cell text.
		int firstrow = sheet.getFirstRowNum();
		int lastrow = sheet.getLastRowNum();
		if (options.get("icm.group.content")) {
			// In grouped mode all rows of a sheet go into one sheet-content element, which must be
			// closed after the loop.
			createStartElement("sheet-content");
			createAttribute("sheet_name", sheet.getSheetName());
			createAttribute("sheet_number", sheetNumber);
		}
		// Go through each row in the sheet.
		for (int i = firstrow; i <= lastrow; i++) {
			HSSFRow row = sheet.getRow(i);
			if (row == null) {
				continue;
			}
			if (!options.get("icm.group.content")) {
				// Use a hashmap to store the row attributes.
				Map<String, String> map = new HashMap<String, String>();
				map.put("row_number", getRowNumber(row));
				map.put("sheet_name", sheet.getSheetName());
				map.put("sheet_number", sheetNumber);
				createElement("row-content", getCellsTextFromRow(sheetNumber, row), map);
			} else {
				String rowText = getCellsTextFromRow(sheetNumber, row);
				if (rowText != null) {
					if (rowText.trim().length() > 0) {
						// Rows that are empty or whitespace only add no text to the grouped
						// element.
						createTextToElement(rowText);

					}
				}
			}

		}
		if (options.get("icm.group.content")) {
			createEndElement("sheet-content");
		}
	}

	/**
	 * Gets all the cell text from the row.
	 * 
	 * @param row
	 *            - The row object.
	 * @return - The cell text.
	 */
	private String getCellsTextFromRow(String sheetNumber, HSSFRow row) {
		// This will hold the return object while cell text is added.
		StringBuffer output = new StringBuffer();
		// Gets the row last cell number.
		int lastcell = row.getLastCellNum();
		int firstcell = row.getFirstCellNum();

		// Check to see what kind of cells we're extracting.
		if (options.get("INCLUDE_BLANK_CELLS")) {
			// This will ensure that all cells are taken into account.
			firstcell = 0;
		}
		// Loop through all the cells in the row.
		for (int cell = firstcell; cell < lastcell; cell++) {
			// With RETURN_BLANK_AS_NULL, blank cells come back null, and getCellText has to accept
			// null.
			HSSFCell objCell = row.getCell(cell);
			boolean writetab = true;
			// Write the text to the buffer.
			if (!options.get("icm.group.content")) {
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
			} else {
				// Grouped text is appended straight to the output, with no blank filter and no tab
				// separator.
				writetab = getCellText(output, objCell, writetab);
			}
		}
		return output.toString();
	}

	public static void main(String[] args) {
		try {
			new XlsToFlatXmlExtractor(new File(
					"/home/demo/Downloads/sample-flat.xls"))
					.extract();
		} catch (ExtractionException e) {
			e.printStackTrace();
		}
	}
}
