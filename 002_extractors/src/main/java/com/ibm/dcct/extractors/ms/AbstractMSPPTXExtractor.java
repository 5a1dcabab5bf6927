/*
 * Opens an Office Open XML presentation with Apache POI's XMLSlideShow when constructed and keeps
 * the stream open until cleanup; getSlideshow opens a second model from the file path only on its
 * first call. The text helpers feed shape arrays into getShapesContent, which returns body and
 * table text but sends header and footer shapes into four sets, chosen by the tag string the
 * caller passes, and sets flags on the extractor result. getTextRun joins one of those sets into a
 * string. extractEmbeddedObjects passes each embedded package part to a handler chosen by its
 * content type.
 */
package com.ibm.dcct.extractors.ms;

import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xslf.XSLFSlideShow;
import org.apache.poi.xslf.usermodel.DrawingParagraph;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFComments;
import org.apache.poi.xslf.usermodel.XSLFCommonSlideData;
import org.apache.poi.xslf.usermodel.XSLFNotes;
import org.apache.poi.xslf.usermodel.XSLFNotesMaster;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideMaster;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTableCell;
import org.apache.poi.xslf.usermodel.XSLFTableRow;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.xmlbeans.XmlException;
import org.openxmlformats.schemas.presentationml.x2006.main.CTComment;

public abstract class AbstractMSPPTXExtractor extends AbstractMSOfficeExtractor {

	private XSLFSlideShow slideshow;
	private XMLSlideShow extractor;
	protected Integer slideNumber = 1;
	private XSLFSlideShow xslFSlideShow;
	private FileInputStream fis;
	/**
	 * Being sets, they store the same header or footer text only once however many shapes carry
	 * it, and cleanup leaves them filled; HashSet iteration order is not insertion order.
	 */
	private Set<String> headerNotes = new HashSet<String>();
	private Set<String> footerNotes = new HashSet<String>();
	private Set<String> footerMaster = new HashSet<String>();
	private Set<String> footerContent = new HashSet<String>();

	/**
	 * @return the headerNotes
	 */
	public Set<String> getHeaderNotes() {
		return headerNotes;
	}

	/**
	 * @return the footerNotes
	 */
	public Set<String> getFooterNotes() {
		return footerNotes;
	}

	/**
	 * @return the footerMaster
	 */
	public Set<String> getFooterMaster() {
		return footerMaster;
	}

	/**
	 * @return the footerContent
	 */
	public Set<String> getFooterContent() {
		return footerContent;
	}

	protected XMLSlideShow getExtractor() {
		return extractor;
	}

	protected void setExtractor(XMLSlideShow extractor) {
		this.extractor = extractor;
	}

	public AbstractMSPPTXExtractor(File file) throws ExtractionException {
		super(file);

		this.setFile(file);

		try {
			// The stream is kept in a field so cleanup can close it after the XMLSlideShow read
			// from it is dropped.
			fis = new FileInputStream(getFile());
			extractor = new XMLSlideShow(fis);
			setExtractor(extractor);
		} catch (FileNotFoundException e) {
			throw new ExtractionException(e);
		} catch (IOException e) {
			throw new ExtractionException(e);
		}

	}

	/**
	 * Created lazily from the absolute path on first call and then reused; setSlideshow can put a
	 * model in place first, and each checked error is wrapped in ExtractionException.
	 */
	public XSLFSlideShow getSlideshow() throws ExtractionException {
		if (slideshow == null) {
			try {
				slideshow = new XSLFSlideShow(getFile().getAbsolutePath());
			} catch (OpenXML4JException e) {
				throw new ExtractionException(e);
			} catch (IOException e) {
				throw new ExtractionException(e);
			} catch (XmlException e) {
				throw new ExtractionException(e);
			}
		}
		return slideshow;
	}

	public void setSlideshow(XSLFSlideShow slideshow) {
		this.slideshow = slideshow;
	}

	@Override
	public void cleanup() {
		if (slideshow != null) {
			slideshow = null;
		}

		if (xslFSlideShow != null) {
			xslFSlideShow = null;
		}

		if (extractor != null) {
			extractor = null;
		}

		// The stream is closed after the models are dropped; setting it to null makes a repeated
		// cleanup call do nothing.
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
	 * 
	 * Extracts all the embedded documents from the current target file.
	 * 
	 * The type of each embedded package part is detected from its content
	 * type; parts of other types are skipped.
	 * 
	 * @throws ExtractionException
	 */
	@Override
	protected void extractEmbeddedObjects(OutputType type)
			throws ExtractionException {
		if (type.equals(OutputType.FLAT_XML)
				|| type.equals(OutputType.NESTED_XML)) {
			getEmbeddedFiles();
		}

		try {
			// Content types are compared ignoring case and parts of other types are skipped; an
			// error reading any part, or an ExtractionException from a handler, ends the loop and
			// propagates.
			for (PackagePart pack : getExtractor().getAllEmbedds()) {

				// Excel is identified with type
				// application/vnd.ms-excel
				if (pack.getContentType().equalsIgnoreCase(
						"application/vnd.ms-excel")) {
					embeddedXLS(pack.getInputStream(), type);
					// PowerPoint is identified with type
					// application/vnd.ms-powerpoint
				} else if (pack.getContentType().equalsIgnoreCase(
						"application/vnd.ms-powerpoint")) {
					embeddedPPT(pack.getInputStream(), type);
					// Word is identified with type
					// application/msword
				} else if (pack.getContentType().equalsIgnoreCase(
						"application/msword")) {
					embeddedDOC(pack.getInputStream(), type);
					// Excel is identified with type
					// application/vnd.openxmlformats-officedocument.spreadsheetml.sheet
				} else if (pack
						.getContentType()
						.equalsIgnoreCase(
								"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
					embeddedXLSX(pack.getInputStream(), type);
					// PowerPoint is identified with type
					// application/vnd.openxmlformats-officedocument.presentationml.presentation
				} else if (pack
						.getContentType()
						.equalsIgnoreCase(
								"application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
					embeddedPPTX(pack.getInputStream(), type);
					// Word is identified with type
					// application/vnd.openxmlformats-officedocument.wordprocessingml.document
				} else if (pack
						.getContentType()
						.equalsIgnoreCase(
								"application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
					embeddedDOCX(pack.getInputStream(), type);
				}

			}
		} catch (OpenXML4JException e) {
			throw new ExtractionException(e);
		} catch (IOException e) {
			throw new ExtractionException(e);
		}
	}

	protected String getCommentsText(XSLFSlide slide) {
		StringBuffer sb = new StringBuffer();
		XSLFComments comments = slide.getComments();
		if (comments != null && comments.getCTCommentsList() != null) {
			// Only comment text is kept, not the author, and each comment ends with " \n".
			for (CTComment comment : comments.getCTCommentsList().getCmList()) {
				sb.append(comment.getText()).append(" \n");
			}
		}
		return sb.toString();
	}

	protected String extractSlideContent(XSLFSlide slide) {
		// The "content" tag puts footer shapes into the footer-content set and sets the footer
		// flag instead of returning them.
		return getShapesContent(slide.getShapes(), "content").toString();
	}

	protected String extractSlideNotes(XSLFSlide slide) {
		XSLFNotes notes = slide.getNotes();
		// This tag matches none of the names getShapesContent checks, so header and footer shapes
		// of the notes are neither returned nor collected.
		return getShapesContent(notes.getShapes(), "notess").toString();
	}

	protected String extractText(XSLFCommonSlideData data,
			boolean skipPlaceholders) {
		StringBuffer sb = new StringBuffer();
		for (DrawingParagraph paragraph : data.getText()) {
			// Every paragraph, blank ones included, is followed by " \n".
			sb.append(paragraph.getText()).append(" \n");
		}
		return sb.toString();
	}

	protected String getNotesMaster() {
		XSLFNotesMaster notesMaster = getExtractor().getNotesMaster();
		if (notesMaster != null) {
			// The "notes" tag sends non-blank header and footer shapes into the notes sets and
			// sets the note flags; with no notes master the result is "".
			return getShapesContent(notesMaster.getShapes(), "notes").toString();
		}
		return "";
	}

	protected String getSlideMasters() {
		StringBuffer sb = new StringBuffer();

		for (XSLFSlideMaster master : getExtractor().getSlideMasters()) {
			// Under the "masterContent" tag every footer shape's text goes into the master-footer
			// set without a blank check, and header shapes are dropped.
			sb.append(getShapesContent(master.getShapes(), "masterContent"));

		}

		return sb.toString();
	}

	protected String getInheritedMasterText(XSLFShape[] shapes) {
		// This tag matches none of the checked names, so header and footer shapes are dropped and
		// only body and table text is returned.
		return getShapesContent(shapes, "getInheritedMasterText");
	}

	protected String getShapesContent(XSLFShape[] shapes, String type) {
		StringBuffer sb = new StringBuffer();

		for (XSLFShape shape : shapes) {
			if (shape instanceof XSLFTextShape) {
				XSLFTextShape textShape = (XSLFTextShape) shape;
				// The text type is compared by its string form, ignoring case; header shapes are
				// handled only under "notes" and are otherwise dropped.
				if (textShape.getTextType() != null
						&& textShape.getTextType().toString()
								.equalsIgnoreCase("HEADER")) {
					if (type.equalsIgnoreCase("notes")) {
						if (textShape.getText() != null
								&& textShape.getText().trim().length() > 0) {
							this.getExtractorResult()
									.setContainsExtractedNoteHeader(true);
							getHeaderNotes().add(textShape.getText());
						}
					}

				} else if (textShape.getTextType() != null
						&& textShape.getTextType().toString()
								.equalsIgnoreCase("FOOTER")) {
					if (type.equalsIgnoreCase("content")) {
						if (textShape.getText() != null
								&& textShape.getText().trim().length() > 0) {
							this.getExtractorResult()
									.setContainsExtractedFooter(true);
							getFooterContent().add(textShape.getText());
						}
					} else if (type.equalsIgnoreCase("notes")) {
						if (textShape.getText() != null
								&& textShape.getText().trim().length() > 0) {
							this.getExtractorResult()
									.setContainsExtractedNoteFooter(true);
							getFooterNotes().add(textShape.getText());
						}
					} else if (type.equalsIgnoreCase("masterContent")) {
						getFooterMaster().add(textShape.getText());
					}
				} else {
					// Text shapes that are neither header nor footer are always appended, even
					// when blank, each followed by " \n".
					sb.append(textShape.getText()).append(" \n");
				}
			} else if (shape instanceof XSLFTable) {
				XSLFTable tbl = (XSLFTable) shape;
				for (XSLFTableRow row : tbl.getRows()) {
					for (XSLFTableCell cell : row.getCells()) {
						// Cells are separated by spaces and each row ends in a newline, so a 2x2
						// table of a, b / c, d gives "a b \nc d \n"; shapes that are neither text
						// nor table are ignored.
						sb.append(cell.getText()).append(' ');
					}
					sb.append('\n');
				}
			}
		}
		return sb.toString();
	}

	protected String getTextRun(Set<String> set) {
		StringBuffer sb = new StringBuffer();
		int i = 0;
		// Example: the set {"x", "y"} gives "x\r\ny" or "y\r\nx", depending on HashSet order; an
		// empty set gives "".
		for (String st : set) {
			sb.append(st);
			// separator between entries, none after the last one
			if (i < set.size() - 1) {
				sb.append("\r\n");
			}
			i++;
		}

		return sb.toString();
	}
}
