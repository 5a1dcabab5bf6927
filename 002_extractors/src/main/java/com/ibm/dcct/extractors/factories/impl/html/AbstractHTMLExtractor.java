/*
 * Turns an HTML file into plain text for a plain extractor: getFileContent reads the file's bytes,
 * getTextFromHtml parses them with Swing's HTMLEditorKit and returns the document's text, and that
 * text is appended to the returned buffer. If parsing throws, getTextFromHtml instead calls
 * writeFileContent, which writes non-blank lines from getBufferedReader straight to the output
 * between page-content element markers, and then returns an empty string. Both paths set the
 * extractor result's content flag only when non-blank text is seen.
 */
package com.ibm.dcct.extractors.factories.impl.html;

import com.ibm.dcct.extractors.AbstractPlainExtractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLEditorKit;

public abstract class AbstractHTMLExtractor extends AbstractPlainExtractor {

	protected AbstractHTMLExtractor(File file) throws ExtractionException {
		super(file);
	}

	protected StringBuffer getFileContent() throws ExtractionException {
		StringBuffer sb = new StringBuffer();
		byte[] fileContent = new byte[(int) getFile().length()];

		try {
			getInputFile().read(fileContent);

		} catch (IOException ex) {
			throw new ExtractionException(ex);
		}

		// new String(byte[]) decodes with the platform's default charset, so how non-ASCII text
		// comes out depends on the machine's settings.
		sb.append(getTextFromHtml(new String(fileContent)));
		
		// After a failed parse the appended text is empty, so this check leaves the content flag
		// to writeFileContent.
		if (sb != null && sb.toString().trim().length() > 0) {
			getExtractorResult().setContainsExtractedContent(true);
		}
		
		return sb;
	}

	protected void writeFileContent() throws ExtractionException {
		String line;

		try {
			// Blank or whitespace-only lines are skipped; each kept line gets a trailing newline
			// and goes into an element for either XML output or to writeText for plain text, and
			// any other output type writes nothing yet still sets the content flag.
			while ((line = getBufferedReader().readLine()) != null) {
				if (line.trim().length() > 0) {
					if (getOutputType().equals(OutputType.FLAT_XML) || getOutputType().equals(OutputType.NESTED_XML)) {
						createTextToElement(line + "\n");
					} else if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
						writeText(line + "\n");
					}
					
					getExtractorResult().setContainsExtractedContent(true);
				}
			}
		} catch (IOException ex) {
			throw new ExtractionException("Error trying to read a text/plain file called " + getFile().getName(), ex);
		}
	}

	private String getTextFromHtml(String html) throws ExtractionException {
		EditorKit kit = new HTMLEditorKit();
		Document doc = kit.createDefaultDocument();

		// Ignore charset directives found inside the html content
		doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		Reader reader = null;
		try {
			// Create a reader on the html content
			reader = new StringReader(html);

			// Parse the HTML
			kit.read(reader, doc, 0);
		} catch (Exception e) {
			// If there was an error trying to read the doc with the
			// HTMLEditorKit, we will try to read it as an text/plain
			createStartElement("page-content");
			
			// On any parse failure the text is written directly to the output, wrapped in a
			// page-content element, and the empty string returned keeps getFileContent from
			// appending anything more.
			writeFileContent();
			
			createEndElement("page-content");
			return "";
		} finally {
			// A failure while closing the reader becomes an ExtractionException.
			try {
				if (reader != null)
					reader.close();
			} catch (Exception e2) {
				throw new ExtractionException("There was an error extracting the text from the html document.", e2);
			}
		}
		
		// The HTML text is now stored in the document
		try {
			// Offsets 0 to getLength cover the whole parsed document, so all of its text, without
			// markup, is returned.
			return doc.getText(0, doc.getLength());

		} catch (BadLocationException ex) {
			throw new ExtractionException("Bad location ", ex);
		}
	}

}
