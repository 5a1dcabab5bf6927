/*
 * Shared base for PDF extractors built on PDFBox. The File constructor opens a stream on the file,
 * parses it, wraps the parsed COS document in a PDDocument, tries decryption when needed and then
 * creates a PDFTextStripper. Subclasses read pages through getSinglePage and metadata through
 * getSummaryInformation, both relying on the fields set during construction. cleanup releases the
 * PDDocument, the COS document, the stream and the XML writer, nulling each reference so a second
 * call skips them.
 */
package com.ibm.dcct.extractors.factories.impl.pdf;

import com.ibm.dcct.extractors.AbstractExtractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.pdfbox.cos.COSDocument;
import org.apache.pdfbox.pdfparser.PDFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;

public abstract class AbstractPDFExtractor extends AbstractExtractor {

	private final static Logger logger = Logger.getLogger(AbstractPDFExtractor.class);
	
	private COSDocument cosDoc;
	private PDFTextStripper pdfStripper;
	private PDDocument pdDoc;
	private PDFParser pdfParser;
	private InputStream is;

	public AbstractPDFExtractor() throws ExtractionException {
		// Nothing is parsed here, so the document and stripper fields stay null until a subclass
		// sets them; getSinglePage and getSummaryInformation would fail on null before that.
		super(null);
	}

	public AbstractPDFExtractor(File file) throws ExtractionException {
		super(file);
		setFile(file);
		try {
			performParser();
		} catch (IOException e) {
			StringWriter errors = new StringWriter();
			// The full stack trace is turned into text so that a message from any nested cause can
			// be searched, not just the top-level message.
			e.printStackTrace(new PrintWriter(errors));
			String msgError = errors.toString();
			// Cleanup runs before either throw so the stream opened by performParser is closed
			// even though the constructor fails.
			this.cleanup();
			if (msgError.contains("unknown compression method")) {
				throw new ExtractionException("The document is protected by a password, it is not possible to read its content. File name: "+ getFile().getName());
			} else {
				throw new ExtractionException(e);
			}
		}
	}

	public COSDocument getCosDoc() {
		return cosDoc;
	}

	public void setCosDoc(COSDocument cosDoc) {
		this.cosDoc = cosDoc;
	}
	

	public PDFTextStripper getPdfStripper() {
		return pdfStripper;
	}

	public void setPdfStripper(PDFTextStripper pdfStripper) {
		this.pdfStripper = pdfStripper;
	}

	public PDDocument getPdDoc() {
		return pdDoc;
	}

	public void setPdDoc(PDDocument pdDoc) {
		this.pdDoc = pdDoc;
	}

	private void performParser() throws IOException, ExtractionException {
		is = new FileInputStream(getFile());
		pdfParser = new PDFParser(is);
		pdfParser.parse();
		setCosDoc(pdfParser.getDocument());
		setPdDoc(new PDDocument(getCosDoc()));	
		if (getPdDoc().isEncrypted()) {
			try {
				// Any exception from decrypting is treated as password protection, and the
				// resources already opened are released before the exception is thrown.
				getPdDoc().decrypt("");
				getPdDoc().setAllSecurityToBeRemoved(true);
			} catch (Exception e) {
				this.cleanup();
				throw new ExtractionException("The document is protected by a password, it is not possible to read its content. File name: "+ getFile().getName());
			}
		}
		setPdfStripper(new PDFTextStripper());
	}

	@Override
	public void cleanup() {
		if (getPdDoc() != null) {
			try{
				getPdDoc().close();
			}catch (IOException e){
				logger.error("Error while clsoing stream for " + getFile().getName(), e);
			}
			setPdDoc(null);
		}
		if (getCosDoc() != null) {
			try{
				getCosDoc().close();
			}catch (IOException e){
				logger.error("Error while clsoing stream for " + getFile().getName(), e);
			}
			setCosDoc(null);
		}
		if (pdfParser != null) {
			pdfParser = null;
		}
		if (is != null) {
			try{
				is.close();
			}catch (IOException e){
				logger.error("Error while clsoing input stream for " + getFile().getName(), e);
			}
			is = null;
		}
		try{
			// Errors from closing the writer are only logged, so cleanup never throws.
			closeXMLWriter();
		}catch(ExtractionException e){
			logger.error(e);
		}
	}
	
	/**
	 * This method is used to parse the content of a single PDF page in plain text format.
	 * 
	 * If the standard text extraction fails, the page content stream is processed
	 * directly and the collected characters are returned.
	 *  
	 * 
	 * @param i the page (<b>1 based</b> number)
	 * @return the content of the specified page in plain text format
	 * @throws ExtractionException
	 */
	protected String getSinglePage(int i) throws ExtractionException {
		// Setting start and end to the same number limits the text to that one page; sorting by
		// position orders text by where it sits on the page rather than by content stream order.
		getPdfStripper().setStartPage(i);
		getPdfStripper().setEndPage(i);
		getPdfStripper().setSortByPosition(true);
		String pageContent;
		try {
			pageContent = getPdfStripper().getText(getPdDoc());

			if (pageContent != null && pageContent.trim().length() > 0) {
				getExtractorResult().setContainsExtractedContent(true);
			}
		} catch (Throwable e) {
			// Fallback: a stripper subclass collects the raw characters of this page into
			// pageCharacters. Index i-1 converts the 1 based page number.
			final StringBuffer pageCharacters = new StringBuffer();

			PDPage page = (PDPage) getPdDoc().getDocumentCatalog().getAllPages().get(i-1);
			try {
				setPdfStripper(new PDFTextStripper(){
					protected void processTextPosition(TextPosition text){
						pageCharacters.append(text.getCharacter());
					}
				});
			} catch (IOException e1) {
				throw new ExtractionException(e1);
			} 

			// We ignore any error / exception
			//
			try {
				// Whether or not processing the stream throws, the characters collected so far are
				// the page content.
				getPdfStripper().processStream(page,page.findResources(), page.getContents().getStream());
			} catch (Throwable t) {
			} finally {
				try {
					// A plain stripper is restored whether or not the fallback worked, so later
					// calls start from normal extraction again; the start, end and sort settings
					// are set afresh on each call anyway.
					setPdfStripper(new PDFTextStripper());
				} catch (IOException e1) {
					throw new ExtractionException(e1);
				}
				
				// Collect what we got
				if (pageCharacters != null && pageCharacters.toString().trim().length() > 0) {
					getExtractorResult().setContainsExtractedContent(true);
				}
				// In the fallback the result is the collected characters, possibly partial or
				// empty, but never null.
				pageContent = pageCharacters.toString();
			}
		}
		return pageContent;
	}

	@Override
	protected void extractEmbeddedObjects(OutputType type) throws ExtractionException {

	}

	protected Map<String, String> getSummaryInformation() {

		Map<String, String> summary = new HashMap<String, String>();

		summary.put("number-of-pages", String.valueOf(getPdDoc().getNumberOfPages()));

		for (String key : getPdDoc().getDocumentInformation().getMetadataKeys()) {

			if (getPdDoc().getDocumentInformation() != null && getPdDoc().getDocumentInformation().getCustomMetadataValue(key) != null) {

				String value = getPdDoc().getDocumentInformation().getCustomMetadataValue(key).toString();

				String name = key.toLowerCase();
				name = stripInvalidCharacterElement(name);

				// Key names are renamed after lowercasing: moddate becomes edit-time, creationdate
				// becomes creation-date and producer becomes creator. A Producer entry and a
				// Creator entry therefore both end up under creator, and whichever the loop
				// reaches later overwrites the other.
				if (name.equalsIgnoreCase("moddate")) {
					name = "edit-time";
				} else if (name.equalsIgnoreCase("creationdate")) {
					name = "creation-date";
				}
				
				if (name.equalsIgnoreCase("producer")) {
					name = "creator";
				}

				// Values with the PDF date prefix have every D: removed and their leading digits
				// read as yyyyMMddHHmmss; DateFormat.parse ignores trailing text, so a time zone
				// suffix is dropped. If parsing fails, the error is logged and the key is left out
				// of the map.
				if (value != null && value.indexOf("D:", 0) > -1) {
					value = value.replaceAll("D:", "");
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					try {
						summary.put(name, parseDate(dateFormat.parse(value)));
					} catch (ParseException e) {
						logger.error(e);
					}
				} else {
					summary.put(name, value);
				}
			}
		}

		if (getFile() != null) {
			summary.put("file-Name", getFile().getName());
		}
		
		return summary;
	}

}
