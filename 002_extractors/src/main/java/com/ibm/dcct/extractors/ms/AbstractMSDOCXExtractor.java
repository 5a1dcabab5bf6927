package com.ibm.dcct.extractors.ms;

import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFootnote;
import org.apache.poi.xwpf.usermodel.XWPFHeaderFooter;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;

/**
 * Reads a Word 2007+ file with XWPF. The document is opened at construction; the text getters
 * write what they read in the form of the current output type.
 */
public abstract class AbstractMSDOCXExtractor extends AbstractMSOfficeExtractor {

	/** The document shared by the subclasses. */
	protected XWPFDocument doc;

	/**
	 * For subclasses that are handed an already opened document.
	 */
	protected AbstractMSDOCXExtractor() throws ExtractionException {
		// No file is opened. The subclass must hand over a document through setExtractor before
		// any getter runs, because the getters read doc.
		super(null);
	}

	/**
	 * Opens the file at once. A failure keeps POI's message (for example "Package should contain a
	 * content type part" for a zip that is not Office XML), which DocExtractorFactory searches.
	 */
	protected AbstractMSDOCXExtractor(File file) throws ExtractionException {
		super(file);
		setFile(file);
		FileInputStream fis = null;
		try {
			// XWPFDocument reads the whole package while it is built, so the stream can be closed
			// in finally.
			fis = new FileInputStream(file);
			doc = new XWPFDocument(fis);
		} catch (Exception e) {
			throw new ExtractionException(e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}
	}

	protected XWPFDocument getExtractor() {
		return doc;
	}

	protected void setExtractor(XWPFDocument doc) {
		this.doc = doc;
	}

	/**
	 * Writes the body text, paragraphs and tables in document order: as text, as page-content (flat)
	 * or as content (nested). Returns the text written.
	 */
	protected String getParagraphText() throws ExtractionException {
		StringBuffer sb = new StringBuffer();
		// Body elements come in document order, so a table's text sits between the paragraphs
		// around it. Other element kinds are skipped.
		for (IBodyElement element : doc.getBodyElements()) {
			if (element instanceof XWPFParagraph) {
				sb.append(((XWPFParagraph) element).getText()).append("\n");
			} else if (element instanceof XWPFTable) {
				sb.append(((XWPFTable) element).getText()).append("\n");
			}
		}
		String text = sb.toString();
		// Whitespace-only text leaves the flag unset but is still written.
		if (text.trim().length() > 0) {
			getExtractorResult().setContainsExtractedContent(true);
		}
		// Any type other than plain text and flat XML gets the nested "content" element.
		if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
			writeText(text);
		} else if (getOutputType().equals(OutputType.FLAT_XML)) {
			createElement("page-content", text, null);
		} else {
			createElement("content", text, null);
		}
		return text;
	}

	/**
	 * Writes the text of every header under the given element name.
	 */
	protected void getHeaderText(String tag) throws ExtractionException {
		if (writePart(tag, doc.getHeaderList())) {
			getExtractorResult().setContainsExtractedHeader(true);
		}
	}

	/**
	 * Writes the text of every footer under the given element name.
	 */
	protected void getFooterText(String tag) throws ExtractionException {
		if (writePart(tag, doc.getFooterList())) {
			getExtractorResult().setContainsExtractedFooter(true);
		}
	}

	/**
	 * Writes the text of every footnote under the given element name.
	 */
	protected void getFootnoteText(String tag) throws ExtractionException {
		StringBuffer sb = new StringBuffer();
		// Footnote text sets the content flag; there is no footnote flag.
		for (XWPFFootnote footnote : doc.getFootnotes()) {
			for (XWPFParagraph p : footnote.getParagraphs()) {
				sb.append(p.getText()).append("\n");
			}
		}
		if (writeElement(tag, sb.toString())) {
			getExtractorResult().setContainsExtractedContent(true);
		}
	}

	/**
	 * Gives each part one line. For example, two headers "A" and "B" give "A\nB\n". Returns
	 * whether anything was written.
	 */
	private boolean writePart(String tag, List<? extends XWPFHeaderFooter> parts) throws ExtractionException {
		StringBuffer sb = new StringBuffer();
		for (XWPFHeaderFooter part : parts) {
			sb.append(part.getText()).append("\n");
		}
		return writeElement(tag, sb.toString());
	}

	/**
	 * Blank text writes nothing and returns false.
	 */
	private boolean writeElement(String tag, String text) throws ExtractionException {
		// Parts with empty text still add a "\n", and this trim check keeps such output from being
		// written.
		if (text.trim().length() == 0) {
			return false;
		}
		createElement(tag, text, null);
		return true;
	}

	@Override
	public void cleanup() {
		// Only the reference is dropped; the constructor has already closed the stream.
		doc = null;
	}

	/**
	 * Embedded objects are not extracted for this format.
	 */
	@Override
	protected void extractEmbeddedObjects(OutputType type) throws ExtractionException {
	}

}
