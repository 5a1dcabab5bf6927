package com.ibm.dcct.extractors.ms;

import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Iterator;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hslf.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFObjectData;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.DocumentNode;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.formula.eval.ErrorEval;
import org.apache.poi.ss.usermodel.HeaderFooter;

/**
 * Base for extractors of binary Excel workbooks; it opens the workbook in the constructor and
 * turns cells, comments, headers and footers into plain text.
 */
public abstract class AbstractMSXLSExtractor extends
		AbstractMSOfficeExtractor {

	private static final Logger logger = Logger
			.getLogger(AbstractMSXLSExtractor.class);

	/**
	 * The Excel workbook being parsed.
	 */
	private HSSFWorkbook workbook;
	private HSSFDataFormatter formatter;
	private FileInputStream fis;

	/**
	 * Constructor of an MS Extractor
	 *
	 * @param documentToExtract
	 *            - java.io.File - The MS Excel File that is to be parsed
	 * @throws ExtractionException
	 */
	public AbstractMSXLSExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);

		// A null file skips opening, so the workbook and formatter stay null until they are set
		// through the setters.
		if (documentToExtract != null) {
			setFile(documentToExtract);
			try {
				fis = new FileInputStream(documentToExtract);
				workbook = new HSSFWorkbook(fis);
				this.setFormatter(new HSSFDataFormatter());
			} catch (FileNotFoundException e) {
				throw new ExtractionException(e);
			} catch (IOException e) {
				throw new ExtractionException(e);
			} finally {
				// A file that could not be read is closed here, since no extractor is left to clean up.
				if (workbook == null)
					IOUtils.closeQuietly(fis);
			}
		}
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(HSSFWorkbook _workbook) {
		workbook = _workbook;
	}

	public HSSFDataFormatter getFormatter() {
		return formatter;
	}

	public void setFormatter(HSSFDataFormatter _formatter) {
		formatter = _formatter;
	}

	@Override
	public void cleanup() {
		// try to null out everything for the garbage collector...
		if (workbook != null)
			workbook = null;
		// Closing the stream and then resetting it to null makes a second cleanup call do nothing.
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fis = null;
		}
	}

	/**
	 * A convinience method to prevent null sheetnames from being returned. This
	 * method returns a blank ("") string in the case when the sheet name
	 * returned from POI is blank.
	 *
	 * @param sheetIndex
	 */
	protected String getSheetName(int sheetIndex) {
		// Names that are null, empty or whitespace-only all come back as "", so callers never need
		// a null check.
		String name = getWorkbook().getSheetName(sheetIndex);
		if (StringUtils.isBlank(name))
			return "";
		else
			return name;

	}

	/**
	 * Checks to see if the given <code>HeaderFooter</code> has any content in
	 * any of its sections
	 *
	 * @param hf
	 *            - the <code>HeaderFooter</code> object to check
	 * @return true if there is at least one section of (left, center, right)
	 *         that has a String present
	 */
	protected boolean hfHasContents(HeaderFooter hf) {
		// StringUtils treats null sections as blank, so a header with no sections set reports no
		// contents.
		if (isNotBlank(hf.getLeft()) || isNotBlank(hf.getCenter())
				|| isNotBlank(hf.getRight()))
			return true;
		return false;
	}

	private boolean isNotBlank(String content) {
		return StringUtils.isNotBlank(content);
	}

	/**
	 * Gives you the row number as Excel would report it on the spreadsheet.
	 *
	 * @param row
	 */
	protected String getRowNumber(HSSFRow row) {
		// POI row numbers start at 0, so row 0 is reported as "1".
		return String.valueOf(row.getRowNum() + 1);
	}

	/**
	 * Takes the HSSFCell cell and appends the text found in it to the StringBuffer
	 * text.
	 *
	 * @param text
	 *            StringBuffer that holds the results of the extraction
	 * @param cell
	 *            HSSFCell that contains text we want to extract
	 * @param outputContents
	 *            - boolean that specifies whether or not to output the contents of the cell
	 * @return outputContents - whether or not to continue with outputting the contents of the cell
	 */
	protected boolean getCellText(StringBuffer text, HSSFCell cell,
			boolean outputContents) {
		// A null cell appends nothing; the return value is then replaced by the
		// INCLUDE_BLANK_CELLS option, and for any other cell the passed-in flag comes back
		// unchanged.
		if (cell == null) {
			outputContents = this.options
					.get("INCLUDE_BLANK_CELLS");

		} else {
			switch (cell.getCellType()) {
			case HSSFCell.CELL_TYPE_BOOLEAN:
				text.append(cell.getBooleanCellValue());
				break;

			case HSSFCell.CELL_TYPE_ERROR:
				text.append(ErrorEval.getText(cell.getErrorCellValue()));
				break;

			// With EVALUATE_FORMULAS off, the formula text such as "SUM(A1:A3)" is written; with
			// it on, the value stored in the file is used and nothing is recalculated.
			case HSSFCell.CELL_TYPE_FORMULA:
				if (!this.options
						.get("EVALUATE_FORMULAS"))
					text.append(cell.getCellFormula());
				else {
					// Use the cached result of the formula
					switch (cell.getCachedFormulaResultType()) {
					case HSSFCell.CELL_TYPE_BOOLEAN:
						text.append(cell.getBooleanCellValue());
						break;

					case HSSFCell.CELL_TYPE_ERROR:
						text.append(ErrorEval.getText(cell.getErrorCellValue()));
						break;

					case HSSFCell.CELL_TYPE_NUMERIC:
						HSSFCellStyle style = cell.getCellStyle();
						if (style == null) {
							text.append(cell.getNumericCellValue());
							break;
						}
						// If the data format cannot be applied, the cell's own string form is
						// written instead.
						try {
							text.append(this.getFormatter()
									.formatRawCellContents(
											cell.getNumericCellValue(),
											style.getDataFormat(),
											style.getDataFormatString()));
						} catch (Exception e) {
							text.append(cell);
						}
						break;

					case HSSFCell.CELL_TYPE_STRING:
						HSSFRichTextString richText = cell
								.getRichStringCellValue();
						if ((richText != null) && (richText.length() > 0)) {
							text.append(richText.toString());
						}
						break;

					// Blank or unknown cached results append no value but still get the trailing
					// space below.
					default:
					}
				}
				break;

			case HSSFCell.CELL_TYPE_NUMERIC:
				double numericValue = cell.getNumericCellValue();
				try {
					// Date-formatted numbers are written as month/day/year with no zero padding.
					// Calendar months start at 0, hence the +1; month index 2 with day 5 gives
					// "3/5/" followed by the year.
					if (HSSFDateUtil.isCellDateFormatted(cell)) {
						Calendar cal = Calendar.getInstance();
						String cellText = "";
						cal.setTime(HSSFDateUtil.getJavaDate(numericValue));
						cellText = String.valueOf(cal.get(Calendar.YEAR));
						cellText = (cal.get(Calendar.MONTH) + 1) + "/"
								+ cal.get(Calendar.DAY_OF_MONTH) + "/"
								+ cellText;
						text.append(cellText);
					} else {
						text.append(formatter.formatCellValue(cell));
					}
				} catch (ClassCastException e) {
					// Fall back to the raw numeric value.
					text.append(cell.getNumericCellValue());
				}
				break;

			case HSSFCell.CELL_TYPE_STRING:
				text.append(cell.getRichStringCellValue().getString());
				break;
			default:
				throw new RuntimeException("Unexpected cell type ("
						+ cell.getCellType() + ")");
			}

			// A space separates consecutive cells, and it is added even when the cell produced no
			// text.
			text.append(' ');

			// Output the comments, if requested and exist.
			if (this.options.get("INCLUDE_COMMENTS"))
				getCellComment(text, cell);

			// This tests the whole buffer, so text left by earlier cells also sets the flag.
			if(text.toString().trim().length() > 0)
				this.getExtractorResult().setContainsExtractedContent(true);
		}
		return outputContents;
	}

	private void getCellComment(StringBuffer text, HSSFCell cell) {
		// Append the cell's comment, if any, to the buffer on a single line.

		if (cell == null) {
			return;
		}

		HSSFComment comment = cell.getCellComment();

		if (comment != null) {
			HSSFRichTextString richTextComment = comment.getString();
			String plainTextComment = richTextComment.getString();
			// Newlines are replaced so that each comment stays on the same line as its cell.
			String commentText = plainTextComment.replace('\n', ' ');

			text.append(" Comment by " + comment.getAuthor() + ": "
					+ commentText);
		}
	}

	/**
	 * In the case that there is an <code>HeaderFooter</code> to process, this
	 * will prefix it with a line break. If there is no
	 * <code>HeaderFooter</code> to add at this point, an empty String is
	 * returned.
	 *
	 * @param content
	 */
	protected String getHeaderFooter(String content) {
		// A non-blank section is placed on its own line by the CRLF prefix; blank sections add
		// nothing.
		if (isNotBlank(content))
			return "\r\n" + content;
		else
			return "";
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void extractEmbeddedObjects(final OutputType type) throws ExtractionException {

		// Without a POIFS file system there is nothing embedded to read.
		POIFSFileSystem fs = this.getPOIFS();
		HSSFWorkbook workbook = null;

		if(fs == null)
			return;

		try {
			workbook = new HSSFWorkbook(fs);
		} catch (IOException e) {
			logger.error(e);
		}

		// For the two XML outputs, embedded files are collected before the objects are walked.
		if (type.equals(OutputType.FLAT_XML) || type.equals(OutputType.NESTED_XML))
			this.getEmbeddedFiles();

		// Each embedded object is matched on its OLE2 class name, in either its English or its
		// German form, and only entries with the expected stream name are handled.
		for (final HSSFObjectData obj : workbook.getAllEmbeddedObjects()) {
			String oleName = obj.getOLE2ClassName();
			DirectoryNode dn = null;
			// Objects that have no readable directory are skipped.
			try {
				dn = (DirectoryNode) obj.getDirectory();
			} catch (IOException e1) {
				continue;
			} catch (NullPointerException e) {
				continue;
			}

			for (final Iterator entries = dn.getEntries(); entries.hasNext();) {
				DocumentNode node = null;
				// Entries that are directories rather than document streams are skipped.
				try{
					node = (DocumentNode) entries.next();
				}catch(java.lang.ClassCastException e){
					continue;
				}
				if (oleName.equalsIgnoreCase("Worksheet") || oleName.equalsIgnoreCase("Microsoft Excel 97-Tabelle")) {
					try {
						if ("workbook".equalsIgnoreCase(node.getName()))
							this.embeddedXLS(new HSSFWorkbook(dn, fs, false), type);
						else if ("EmbeddedOdf".equalsIgnoreCase(node.getName()))
							this.embeddedODS(new File(this.transforNodeToFile(node, "ods")), type);

					} catch (final Exception e) {
						logger.error("Error trying to get the embedded Worksheet ", e);
					}
				} else if (oleName.equalsIgnoreCase("Document") || oleName.equalsIgnoreCase("Microsoft Word-Dokument")) {
					try {
						if ("WordDocument".equalsIgnoreCase(node.getName()))
							this.embeddedDOC(new HWPFDocument(dn, fs), type);
						else if ("EmbeddedOdf".equalsIgnoreCase(node.getName()))
							this.embeddedODT(new File(this.transforNodeToFile(node, "odt")), type);

					} catch (final Exception e) {
						logger.error("Error trying to get the embedded Document ", e);
					}
				} else if (oleName.equalsIgnoreCase("Presentation") || oleName.equalsIgnoreCase("MS PowerPoint 97")) {
					try {
						if ("PowerPoint Document".equalsIgnoreCase(node.getName()))
							this.embeddedPPT(new HSLFSlideShow(dn, fs), type);
						else if ("EmbeddedOdf".equalsIgnoreCase(node.getName()))
							this.embeddedODP(new File(this.transforNodeToFile(node, "odp")), type);

					} catch (final Exception e) {
						logger.error("Error trying to get the embedded Presentation ", e);
					}
				} else if (oleName.equalsIgnoreCase("AcroExch.Document.7") || oleName.equalsIgnoreCase("Acrobat Document")) {
					try {
						if("CONTENTS".equalsIgnoreCase(node.getName())){
							String fileName = this.transforNodeToFile(node, "pdf");
							this.embeddedPDF(new FileInputStream(fileName), type);
							// The PDF copy is only temporary and is deleted once it has been
							// extracted.
							File file = new File(fileName);
							file.delete();
						}
					} catch (final Exception e) {
						logger.error("Error trying to get the embedded Acrobat Document ", e);
					}
				}
			}
		}
	}

	private String transforNodeToFile(DocumentNode node, String extension) throws IOException, ExtractionException{
		DocumentInputStream stream = new DocumentInputStream(node);
		// The output path is built from the source file and the given extension; the whole stream
		// is read into memory before it is written.
		String fileName = this.getFileName(this.getFile(), extension);
		OutputStream os = new FileOutputStream(fileName);
		os.write(IOUtils.toByteArray(stream));
		os.close();
		return fileName;
	}

}
