package com.ibm.dcct.extractors.ms;

import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.HWPFOldDocument;
import org.apache.poi.hwpf.extractor.Word6Extractor;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Reads a Word 97-2003 file with HWPF, or a Word 95 or older file with HWPFOldDocument. The file
 * stream stays open from setDocExtractor until cleanup() closes it.
 */
public abstract class AbstractMSDOCExtractor extends AbstractMSOfficeExtractor {

	/**
	 * docExtractor serves Word 97-2003 files and hwpfDocumnet serves older ones. oldDocumnet
	 * chooses which of the two getParagraphText reads.
	 */
	private HWPFDocument docExtractor;
	private HWPFOldDocument hwpfDocumnet;
	private boolean oldDocumnet = false;
	private FileInputStream fis;

	/**
	 * The file is not opened here: subclasses call setFile and then setDocExtractor, so a null file
	 * is accepted.
	 */
	protected AbstractMSDOCExtractor(File file) throws ExtractionException {
		super(file);
	}

	/**
	 * Opens the current file as a Word 97-2003 document. POI's own runtime exceptions pass through
	 * unchanged, because callers choose the old-document, RTF, text, DOCX or HTML route by their
	 * messages.
	 */
	protected void setDocExtractor() throws IOException, ExtractionException {
		// The stream is kept in the field and not closed here, because cleanup closes it. If
		// HWPFDocument throws, the stream stays open until setHwpfDocumnet or cleanup closes it.
		fis = new FileInputStream(getFile());
		setDocExtractor(new HWPFDocument(fis));
	}

	protected void setDocExtractor(HWPFDocument docExtractor) {
		this.docExtractor = docExtractor;
	}

	protected HWPFDocument getDocExtractor() {
		return docExtractor;
	}

	/**
	 * Opens the current file as a Word 95 or older document.
	 */
	protected void setHwpfDocumnet() throws ExtractionException {
		try {
			// Closes a stream left by an earlier setDocExtractor, so only one stream is open at a
			// time.
			if (fis != null) {
				fis.close();
			}
			fis = new FileInputStream(getFile());
			hwpfDocumnet = new HWPFOldDocument(new POIFSFileSystem(fis));
		} catch (IOException e) {
			// The wrapped message keeps the IOException's text.
			throw new ExtractionException(e);
		}
	}

	protected HWPFOldDocument getHwpfDocumnet() {
		return hwpfDocumnet;
	}

	protected void setOldDocumnet(boolean oldDocumnet) {
		this.oldDocumnet = oldDocumnet;
	}

	protected boolean isOldDocumnet() {
		return oldDocumnet;
	}

	/**
	 * Text of the first, even and odd headers of a Word 97-2003 document.
	 */
	@SuppressWarnings("deprecation")
	protected String getHeaderText() {
		// Each call builds a new WordExtractor on the Word 97-2003 document.
		String text = new WordExtractor(docExtractor).getHeaderText();
		if (StringUtils.isNotBlank(text)) {
			// The flag is only ever set here, never cleared, so a blank header leaves it as it
			// was.
			getExtractorResult().setContainsExtractedHeader(true);
		}
		return text;
	}

	/**
	 * Text of the first, even and odd footers of a Word 97-2003 document.
	 */
	@SuppressWarnings("deprecation")
	protected String getFooterText() {
		String text = new WordExtractor(docExtractor).getFooterText();
		if (StringUtils.isNotBlank(text)) {
			getExtractorResult().setContainsExtractedFooter(true);
		}
		return text;
	}

	/**
	 * Body text, one paragraph a line. This is the only text read from an old document.
	 */
	protected String getParagraphText() {
		// Only this getter reads an old document. The header, footer, footnote and endnote getters
		// always read docExtractor.
		if (oldDocumnet) {
			return content(new Word6Extractor(hwpfDocumnet).getText());
		}
		return join(new WordExtractor(docExtractor).getParagraphText());
	}

	protected String getFootnoteText() {
		return join(new WordExtractor(docExtractor).getFootnoteText());
	}

	protected String getEndnoteText() {
		return join(new WordExtractor(docExtractor).getEndnoteText());
	}

	/**
	 * Joins the texts and marks the result as holding content when they are not blank.
	 */
	private String join(String[] texts) {
		StringBuffer sb = new StringBuffer();
		// The pieces are joined with nothing added, so each one keeps its own line end. For
		// example, {"a\r\n", "b\r\n"} gives "a\r\nb\r\n".
		for (String text : texts) {
			sb.append(text);
		}
		return content(sb.toString());
	}

	private String content(String text) {
		if (StringUtils.isNotBlank(text)) {
			getExtractorResult().setContainsExtractedContent(true);
		}
		return text;
	}

	/**
	 * Writes the document's metadata in the form of the current output type.
	 */
	protected abstract void getMetaData() throws ExtractionException;

	@Override
	public void cleanup() {
		// After the first call fis is null, so a second call only clears the documents again.
		if (fis != null) {
			try {
				fis.close();
			} catch (IOException e) {
				// A close failure is printed, and cleanup still drops both documents.
				e.printStackTrace();
			}
			fis = null;
		}
		docExtractor = null;
		hwpfDocumnet = null;
	}

	/**
	 * Embedded objects are not extracted for this format.
	 */
	@Override
	protected void extractEmbeddedObjects(OutputType type) throws ExtractionException {
	}

}
