/*
 * Reads a legacy binary PowerPoint file through Apache POI's HSLF classes when constructed and
 * keeps the open stream and both slide-show models in fields until cleanup releases them.
 * Subclasses build slide text from the helpers here: master-sheet text runs, comments, grouped
 * text boxes, slide numbers, and header, footer and date strings gated by option flags. The header
 * and footer helpers also mark the extractor result when they return non-blank text.
 * extractEmbeddedObjects builds its own slide show from getPOIFS and passes OLE objects to the
 * embedded-document handlers by instance name.
 */
package com.ibm.dcct.extractors.ms;

import com.ibm.dcct.extractors.ExtractorConstants;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hslf.HSLFSlideShow;
import org.apache.poi.hslf.model.Comment;
import org.apache.poi.hslf.model.HeadersFooters;
import org.apache.poi.hslf.model.MasterSheet;
import org.apache.poi.hslf.model.OLEShape;
import org.apache.poi.hslf.model.Shape;
import org.apache.poi.hslf.model.ShapeGroup;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.TextBox;
import org.apache.poi.hslf.model.TextRun;
import org.apache.poi.hslf.usermodel.ObjectData;
import org.apache.poi.hslf.usermodel.SlideShow;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public abstract class AbstractMSPPTExtractor extends AbstractMSOfficeExtractor {

	private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger
			.getLogger(AbstractMSPPTExtractor.class);

	private HSLFSlideShow hslfshow;
	private SlideShow show;
	private FileInputStream fis;

	public AbstractMSPPTExtractor(File documentToExtract)
			throws ExtractionException {
		super(documentToExtract);

		if (documentToExtract != null) {
			try {
				// The stream stays open after a successful read because the HSLF model built from
				// it is kept in a field; cleanup closes it.
				fis = new FileInputStream(documentToExtract);
				setHslfshow(new HSLFSlideShow(fis));
				setShow(new SlideShow(getHslfshow()));
			} catch (FileNotFoundException e) {
				throw new ExtractionException(e);
			} catch (IOException e) {
				throw new ExtractionException(e);
			} catch (Exception e) {
				// Any other failure is told apart only by its message text, so an encrypted file
				// gets a readable password error that names the file, while every other error is
				// wrapped as it is.
				if (e != null
						&& e.getMessage() != null
						&& e.getMessage().contains(
								"Encrypted PowerPoint files are not supported")) {
					throw new ExtractionException(
							"The document is protected by a password, it is not possible to read its content. File name: "
									+ documentToExtract.getName());
				} else {
					throw new ExtractionException(e);
				}
			} finally {
				// A file that could not be read is closed here, since no extractor is left to clean up.
				if (getShow() == null)
					IOUtils.closeQuietly(fis);
			}
		}
	}

	protected HSLFSlideShow getHslfshow() {
		return hslfshow;
	}

	protected void setHslfshow(HSLFSlideShow hslfshow) {
		this.hslfshow = hslfshow;
	}

	protected SlideShow getShow() {
		return show;
	}

	protected void setShow(SlideShow show) {
		this.show = show;
	}

	@Override
	public void cleanup() {
		// Setting the stream to null after closing it makes a second cleanup call do nothing; a
		// close failure is only printed and does not stop the models being dropped.
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fis = null;
		}

		if (getShow() != null) {
			setShow(null);
		}
		if (getHslfshow() != null) {
			setHslfshow(null);
		}
	}

	/**
	 * Only master-sheet runs that pass isTextRunSet are kept, each ending in a newline from
	 * textRunToText; a slide with no master gives "".
	 */
	protected String getInheritedMasterText(Slide slide) {

		StringBuffer sb = new StringBuffer();
		TextRun[] tRuns = null;
		MasterSheet master = slide.getMasterSheet();
		if (master != null) {
			tRuns = master.getTextRuns();
			for (TextRun textRun : tRuns) {
				if (this.isTextRunSet(textRun)) {
					sb.append(this.textRunToText(textRun));
				}
			}
		}

		return sb.toString();
	}

	/**
	 * Comments are joined with no separator, so comments by A saying "hi" and by B saying "ok"
	 * give "A - hiB - ok".
	 */
	protected String getCommentsText(Slide slide) {
		Comment[] sComments = null;
		StringBuffer sb = new StringBuffer();
		sComments = slide.getComments();
		if (sComments != null && sComments.length > 0) {
			for (Comment comment : sComments) {
				sb.append(comment.getAuthor() + " - " + comment.getText());
			}
		}

		return sb.toString();
	}

	/**
	 * Any exception thrown while reading the date text counts as no content, so getDateTime then
	 * returns "".
	 */
	private boolean dateTimeHasContents(HeadersFooters hf) {
		try {
			if (hf != null && StringUtils.isNotEmpty(hf.getDateTimeText())) {
				return true;
			} else {
				return false;
			}
		} catch (NullPointerException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Returns "" when there is no date text or INCLUDE_FOOTERS is off. When date text exists a
	 * newline is always appended, even if the date is hidden and the INCLUDE_DISABLED_DATETIME
	 * option is off.
	 */
	protected String getDateTime(HeadersFooters hf) {
		StringBuffer sb = new StringBuffer();
		if (options.get("INCLUDE_FOOTERS") && dateTimeHasContents(hf)) {
			if (hf.isDateTimeVisible()) {
				sb.append(getDateTimeTxt(hf));
			} else if (!hf.isDateTimeVisible()
					&& options.get("INCLUDE_DISABLED_DATETIME")) {
				// The visible flag is switched on in the HeadersFooters object itself before the
				// text is read, so the change stays on that object after this call.
				hf.setDateTimeVisible(true);
				sb.append(getDateTimeTxt(hf));
			}
			// Example: date text "abc\r\r" becomes "abc\r\n\r\n" in getDateTimeTxt, which adds no
			// newline because it already ends in CRLF, and this line then adds one "\n".
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Footer text is included only when INCLUDE_FOOTERS is set, hidden footer text only when
	 * INCLUDE_DISABLED_FOOTER is set too. The result is flagged as containing a footer only if the
	 * text is not blank after trimming.
	 */
	protected String getFooter(HeadersFooters hf) {
		StringBuffer sb = new StringBuffer();
		if (options.get("INCLUDE_FOOTERS") && footerHasContents(hf)) {
			if (hf.isFooterVisible()) {
				sb.append(hf.getFooterText());
			} else if (!hf.isFooterVisible()
					&& options.get("INCLUDE_DISABLED_FOOTER")) {
				// As with the date, the hidden footer is made visible on the shared HeadersFooters
				// object before its text is read.
				hf.setFooterVisible(true);
				sb.append(hf.getFooterText());
			}
		}

		// Whitespace-only footer text is still returned, but it does not set the footer flag.
		if (sb.toString().trim().length() > 0) {
			this.getExtractorResult().setContainsExtractedFooter(true);
		}

		return sb.toString();
	}

	/**
	 * Same rules as getFooter, using INCLUDE_HEADERS, INCLUDE_DISABLED_HEADER and the header flag.
	 */
	protected String getHeader(HeadersFooters hf) {
		StringBuffer sb = new StringBuffer();
		if (options.get("INCLUDE_HEADERS") && headerHasContents(hf)) {
			if (hf.isHeaderVisible()) {
				sb.append(hf.getHeaderText());
			} else if (!hf.isHeaderVisible()
					&& options.get("INCLUDE_DISABLED_HEADER")) {
				// The header's visible flag is changed on the passed object too.
				hf.setHeaderVisible(true);
				sb.append(hf.getHeaderText());
			}
		}

		if (sb.toString().trim().length() > 0) {
			this.getExtractorResult().setContainsExtractedHeader(true);
		}

		return sb.toString();
	}

	protected String getSlideNumber(Slide slide) {
		return String.valueOf(slide.getSlideNumber());
	}

	/**
	 * 
	 * Extracts the embedded OLE objects (MS Word, MS Excel, MS PowerPoint,
	 * PDF) found on the slides of the current target file.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	protected void extractEmbeddedObjects(OutputType type)
			throws ExtractionException {
		// A new HSLF model is built from the file system that getPOIFS returns rather than from
		// the fields; when getPOIFS gives null there is nothing to extract.
		HSLFSlideShow hslfSlideShow = null;
		POIFSFileSystem fs;
		try {
			if ((fs = getPOIFS()) == null) {
				return;
			} else {
				hslfSlideShow = new HSLFSlideShow(fs);
			}
		} catch (IOException e) {
			logger.error(e);
		}
		SlideShow sl = new SlideShow(hslfSlideShow);
		if (type.equals(OutputType.FLAT_XML)
				|| type.equals(OutputType.NESTED_XML)) {
			getEmbeddedFiles();
		}

		// Each slide has its own try block, so a failure on one slide is logged as a warning and
		// the next slide is still read.
		for (Slide slide : sl.getSlides()) {
			try {
				for (Shape shape : slide.getShapes()) {
					if (shape instanceof OLEShape) {
						OLEShape ole = (OLEShape) shape;
						try {
							// This call only probes the shape; shapes that throw here are skipped
							// before their object data is read.
							ole.getInstanceName();
						} catch (NullPointerException e) {
							// Some OLE shapes throw when asked for their
							// instance name; skip them
							continue;
						}
						ObjectData data = ole.getObjectData();
						// Dispatch is on instance name, ignoring case; Word, Excel and PowerPoint
						// objects whose ProgID names the OpenDocument format are skipped, while
						// Acrobat objects get no ProgID check.
						if ("Document".equalsIgnoreCase(ole.getInstanceName())) {
							try {
								if (!"Word.OpenDocumentText.12".equalsIgnoreCase(ole
										.getProgID())) {
									embeddedDOC(data.getData(), type);
								}
							} catch (ExtractionException e) {
								// A failure in one embedded object is logged and the loop goes on
								// with the remaining shapes.
								logger.error(
										"Error trying to get the embedded Document ",
										e);
							}
						} else if ("Worksheet".equalsIgnoreCase(ole
								.getInstanceName())) {
							try {
								if (!"Excel.OpenDocumentSpreadsheet.12".equalsIgnoreCase(ole
										.getProgID())) {
									embeddedXLS(data.getData(), type);
								}
							} catch (ExtractionException e) {
								logger.error(
										"Error trying to get the embedded Worksheet ",
										e);
							}
						} else if ("Presentation".equalsIgnoreCase(ole
								.getInstanceName())) {
							try {
								if (!"PowerPoint.OpenDocumentPresentation.12".equalsIgnoreCase(ole
										.getProgID())) {
									embeddedPPT(data.getData(), type);
								}
							} catch (ExtractionException e) {
								logger.error(
										"Error trying to get the embedded Presentation ",
										e);
							}
						} else if ("Acrobat Document".equalsIgnoreCase(ole
								.getInstanceName())) {
							try {
								embeddedPDF(data.getData(), type);
							} catch (ExtractionException e) {
								logger.error(
										"Error trying to get the embedded Acrobat Document ",
										e);
							}
						}
					}
				}
			} catch (Exception e) {
				Logger.getLogger(getClass()).warn("exception caught", e);
			}

		}

	}

	private boolean headerHasContents(HeadersFooters hf) {
		try {
			if (hf != null && StringUtils.isNotEmpty(hf.getHeaderText())) {
				return true;
			} else {
				return false;
			}
		} catch (NullPointerException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	private boolean footerHasContents(HeadersFooters hf) {
		try {
			if (hf != null && StringUtils.isNotEmpty(hf.getFooterText())) {
				return true;
			} else {
				return false;
			}
		} catch (NullPointerException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	// A text run of run type 4 whose text is just "*" is a placeholder, not
	// meaningful text, and is skipped.
	private boolean isTextRunSet(TextRun textRun) {
		if (textRun != null && textRun.getRunType() == ExtractorConstants.OTHER_TYPE) {
			if (textIsNotPlaceholder(textRun)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only a run whose whole text is exactly "*" counts as a placeholder; " *" or "**" is kept.
	 */
	private boolean textIsNotPlaceholder(TextRun textRun) {
		return !"*".equals(textRun.getText());
	}

	/**
	 * The date text has its CR runs fixed, then gets a trailing "\n" unless it already ends in
	 * "\r\n".
	 */
	private String getDateTimeTxt(HeadersFooters hf) {
		StringBuffer sb = new StringBuffer();
		String dateTimeTextFixed;

		dateTimeTextFixed = fixLineEndings(hf.getDateTimeText());

		sb.append(dateTimeTextFixed);

		if (!dateTimeTextFixed.endsWith("\r\n")) {
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * The triple replacement runs first so that "a\r\r\rb" becomes "a\r\n\r\n\r\nb"; in the other
	 * order it would become "a\r\n\r\n\rb". A single "\r" is left as it is.
	 */
	private String fixLineEndings(String txt) {
		txt = txt.replaceAll("\r\r\r", "\r\n\r\n\r\n");
		txt = txt.replaceAll("\r\r", "\r\n\r\n");
		return txt;
	}

	/**
	 * A null array gives "" and null entries are skipped; every other run ends with "\n".
	 */
	public String textRunsToText(TextRun[] textRuns) {
		StringBuffer sb = new StringBuffer();

		if (textRuns != null) {
			for (TextRun textRun : textRuns) {
				if (textRun != null) {
					sb.append(textRunToText(textRun));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Expects a non-null run; its text is followed by one newline.
	 */
	public String textRunToText(TextRun textRun) {
		StringBuffer sb = new StringBuffer();

		sb.append(textRun.getText()).append("\n");
		return sb.toString();
	}

	/**
	 * Reads only text boxes that sit directly inside top-level groups; text boxes outside a group
	 * and groups nested inside groups are not read, and blank text is skipped.
	 */
	protected String getTextFromShapeGroup(Slide slide) {
		StringBuffer sb = new StringBuffer();

		Shape shapes[] = slide.getShapes();

		for (Shape shape : shapes) {
			if (shape instanceof ShapeGroup) {
				ShapeGroup group = (ShapeGroup) shape;
				Shape[] children = group.getShapes();
				for (int j = 0; j < children.length; j++) {
					if (children[j] instanceof TextBox) {
						TextBox textBox = (TextBox) children[j];
						String text = textBox.getText();

						if (text != null && text.trim().length() > 0) {
							sb.append(text);
							sb.append("\n");
						}
					}
				}
			}
		}

		return sb.toString();
	}

}
