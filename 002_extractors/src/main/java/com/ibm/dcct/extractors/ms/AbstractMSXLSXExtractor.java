/*
 * Loads an Excel (XSSF) workbook from a file when constructed and keeps its input stream open
 * until cleanup is called. Subclasses turn single cells into text through getCellText, which picks
 * a rendering by cell type and then appends a space. If the INCLUDE_COMMENTS option is set, it
 * also appends the cell's comment through getCellComment. Each call marks the extractor result as
 * holding content once the buffer has non-blank text. Embedded objects are not extracted for this
 * format.
 */
package com.ibm.dcct.extractors.ms;

import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFDataFormatter;
import org.apache.poi.ss.formula.eval.ErrorEval;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFComment;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public abstract class AbstractMSXLSXExtractor extends
		AbstractMSOfficeExtractor {

	protected static final Logger logger = Logger
			.getLogger(AbstractMSXLSXExtractor.class);

	protected static final String TAB = "\t";
	protected static final String NEWLINE = "\n";

	private XSSFWorkbook workbook;
	private HSSFDataFormatter formatter;
	/**
	 * Kept open for the workbook's lifetime; closed either by cleanup or by the finally block when
	 * loading fails.
	 */
	private FileInputStream fis;

	public AbstractMSXLSXExtractor(File file)
			throws ExtractionException {
		super(file);
		
		setFile(file);
		try {
			fis = new FileInputStream(this.getFile());
			workbook = new XSSFWorkbook(fis);
			this.setWorkbook(workbook);
		} catch (FileNotFoundException e) {
			throw new ExtractionException(e);
		} catch (IOException e) {
			throw new ExtractionException(e);
		} finally {
			// A file that could not be read is closed here, since no extractor is left to clean up.
			if (workbook == null)
				IOUtils.closeQuietly(fis);
		}

		// Set only after the workbook loads, so a failed load throws before any formatter exists.
		this.setFormatter(new HSSFDataFormatter());
	}

	public XSSFWorkbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(XSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	public HSSFDataFormatter getFormatter() {
		return formatter;
	}

	public void setFormatter(HSSFDataFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void cleanup() {
		// try to null out everything for the garbage collector...
		if (workbook != null)
			workbook = null;
		// fis becomes null only after a successful close; if close throws, the reference is kept.
		if (fis != null) {
			try {
				fis.close();
				fis = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Intentionally produces nothing, whatever the output type.
	 */
	@Override
	protected void extractEmbeddedObjects(OutputType type)
			throws ExtractionException {
	}

	/**
	 * A null cell appends nothing and returns the INCLUDE_BLANK_CELLS option; a non-null cell
	 * returns outputContents unchanged. So a caller passing true with a null cell and the option
	 * off gets false.
	 */
	protected boolean getCellText(StringBuffer text, XSSFCell cell,
			boolean outputContents) {
		if (cell == null) {
			outputContents = this.options
					.get("INCLUDE_BLANK_CELLS");

		} else {
			switch (cell.getCellType()) {
			case XSSFCell.CELL_TYPE_BOOLEAN:
				text.append(cell.getBooleanCellValue());
				break;

			case XSSFCell.CELL_TYPE_ERROR:
				text.append(ErrorEval.getText(cell.getErrorCellValue()));
				break;

			case XSSFCell.CELL_TYPE_FORMULA:
				// With EVALUATE_FORMULAS off, the formula text itself, such as SUM(A1:A2), is
				// written; otherwise the result cached in the file is used and nothing is
				// recalculated.
				if (!this.options
						.get("EVALUATE_FORMULAS"))
					text.append(cell.getCellFormula());
				else {
					// Use the cached result of the formula
					switch (cell.getCachedFormulaResultType()) {
					case XSSFCell.CELL_TYPE_BOOLEAN:
						text.append(cell.getBooleanCellValue());
						break;

					case XSSFCell.CELL_TYPE_ERROR:
						text.append(ErrorEval.getText(cell.getErrorCellValue()));
						break;

					case XSSFCell.CELL_TYPE_NUMERIC:
						XSSFCellStyle style = cell.getCellStyle();
						// Without a style, the raw double is appended, so 3 prints as 3.0.
						if (style == null) {
							text.append(cell.getNumericCellValue());
							break;
						}
						text.append(formatter.formatRawCellContents(
								cell.getNumericCellValue(),
								style.getDataFormat(),
								style.getDataFormatString()));
						break;

					case XSSFCell.CELL_TYPE_STRING:
						XSSFRichTextString richText = cell
								.getRichStringCellValue();
						if ((richText != null) && (richText.length() > 0)) {
							text.append(richText.toString());
						}
						break;

					// Cached results of any other type append no value, though the trailing space
					// still follows.
					default:
					}
				}
				break;

			case XSSFCell.CELL_TYPE_NUMERIC:
				// The formatter applies the cell's own display format, so 0.5 under a percent
				// format prints as 50%.
				text.append(formatter.formatCellValue(cell));
				break;

			case XSSFCell.CELL_TYPE_STRING:
				text.append(cell.getRichStringCellValue().getString());
				break;
			// Any type not listed above, a blank cell included, ends extraction with an unchecked
			// exception.
			default:
				throw new RuntimeException("Unexpected cell type ("
						+ cell.getCellType() + ")");
			}

			// Every non-null cell adds this separator, even when its value was empty.
			text.append(' ');

			// Output the comments, if requested and exist.
			if (this.options.get("INCLUDE_COMMENTS"))
				getCellComment(text, cell);

			// The whole buffer is tested, so text appended by earlier calls can set the flag even
			// when this cell added only a space.
			if (text != null && text.toString().trim().length() > 0) {
				this.getExtractorResult().setContainsExtractedContent(true);
			}

		}

		return outputContents;
	}

	private void getCellComment(StringBuffer text, XSSFCell cell) {
		// Append the cell's comment, if any, to the buffer on a single line.

		if (cell == null) {
			return;
		}

		XSSFComment comment = cell.getCellComment();

		if (comment != null) {
			XSSFRichTextString richTextComment = comment.getString();
			String plainTextComment = richTextComment.getString();
			// Line breaks become spaces so the comment stays on one line; a comment reading Check,
			// a line break, then this, is appended as " Comment by " plus the author, ": Check
			// this".
			String commentText = plainTextComment.replace('\n', ' ');

			text.append(" Comment by " + comment.getAuthor() + ": "
					+ commentText);
		}
	}

}
