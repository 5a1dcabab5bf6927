/*
 * Builds DOC extractors, falling back to another format's extractor when the DOC one cannot be
 * constructed. Each public method first tries the DOC extractor for its output type; on an
 * ExtractionException it matches the exception's message, and in one case the printed stack trace,
 * against known texts and picks an RTF, plain text, DOCX, ODT or HTML extractor for the same
 * output type. A DOCX attempt that fails for lack of a content type part moves on to ODT. The
 * private helpers map an output type to the matching concrete class of one format and wrap
 * construction failures.
 */
package com.ibm.dcct.extractors.factories.impl.ms;

import com.ibm.dcct.extractors.Extractor;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.factories.AbstractExtractorFactory;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.html.HtmlToFlatXMLExtractor;
import com.ibm.dcct.extractors.html.HtmlToNestedXmlExtractor;
import com.ibm.dcct.extractors.html.HtmlToTxtExtractor;
import com.ibm.dcct.extractors.ms.doc.DocToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.doc.DocToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.doc.DocToTxtExtractor;
import com.ibm.dcct.extractors.ms.docx.DocxToFlatXmlExtractor;
import com.ibm.dcct.extractors.ms.docx.DocxToNestedXmlExtractor;
import com.ibm.dcct.extractors.ms.docx.DocxToTxtExtractor;
import com.ibm.dcct.extractors.odf.odt.OdtToFlatXmlExtractor;
import com.ibm.dcct.extractors.odf.odt.OdtToNestedXmlExtractor;
import com.ibm.dcct.extractors.odf.odt.OdtToTxtExtractor;
import com.ibm.dcct.extractors.rtf.RtfToFlatXmlExtractor;
import com.ibm.dcct.extractors.rtf.RtfToNestedXmlExtractor;
import com.ibm.dcct.extractors.rtf.RtfToTxtExtractor;
import com.ibm.dcct.extractors.text.TextToFlatXmlExtractor;
import com.ibm.dcct.extractors.text.TextToNestedXmlExtractor;
import com.ibm.dcct.extractors.text.TextToTxtExtractor;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

/**
 * Factory that will generate the extractor to extract DOC files.
 */
public class DocExtractorFactory implements AbstractExtractorFactory {

	private static final Logger logger = Logger.getLogger(DocExtractorFactory.class);

	@Override
	public Extractor createPlainTextExtractor(File documentToExtract) throws ExtractionException {
		Extractor extractor = null;

		try {
			// This constructor throwing ExtractionException is the signal that starts the
			// fallback; other exception types pass straight out of the method.
			extractor = new DocToTxtExtractor(documentToExtract);
		} catch (final ExtractionException e) {
			logger.error("There was an error while creating doc to plain xml extractor ", e);

			// The full printed trace, causes included, is kept as text because the SprmBuffer test
			// below needs frame lines that getMessage does not contain.
			StringWriter errors = new StringWriter();

			e.printStackTrace(new PrintWriter(errors));

			final String msgError = errors.toString();

			// The branches are tested in order and only the first match applies; here a file
			// reported as really RTF, or as having a corrupted text piece table, is handed to the
			// RTF extractor.
			if (e.getMessage().contains("The document is really a RTF file")
					|| e.getMessage().contains("The text piece table is corrupted")) {
				extractor = createRTFExtractor(documentToExtract, OutputType.PLAIN_TEXT);
			} else if (msgError.contains("Array index out of range: -1")
					&& msgError.contains("at org.apache.poi.hwpf.sprm.SprmBuffer.append(SprmBuffer")) {
				extractor = createRTFExtractor(documentToExtract, OutputType.PLAIN_TEXT);
			} else if (e.getMessage().contains("Cannot remove block[")
					|| e.getMessage().contains("0x006F0066003CFEFF") || e.getMessage().contains("Unable to read entire header;")) {
				// A block that cannot be removed, a header that cannot be read in full, or one of
				// the listed signature texts means the file is read as plain text.
				extractor = createTextExtractor(documentToExtract, OutputType.PLAIN_TEXT);
			} else if (e.getMessage()
					.contains(
							"The supplied data appears to be in the Office 2007+ XML. You are calling the part of POI that deals with OLE2 Office Documents. You need to call a different part of POI to process this data (eg XSSF instead of HSSF)")) {

				// If DOCX fails with any message other than the missing content type part, that
				// failure is thrown on.
				try {
					// POI's message that the data is Office 2007+ XML sends the file to the DOCX
					// extractor first.
					extractor = createDocxExtractor(documentToExtract, OutputType.PLAIN_TEXT);
				} catch (ExtractionException ee) {
					// Only the content type part message leads to ODT, and a failure there is not
					// caught, so it propagates just like the other DOCX failures.
					if (ee.getMessage().contains("Package should contain a content type part"))
						extractor = createODTExtractor(documentToExtract, OutputType.PLAIN_TEXT);
					else
						throw ee;
				}
			} else if (e.getMessage().contains("0x00740068003CFEFF")) {
				// The other listed signature selects the HTML extractor.
				extractor = createHTMLExtractor(documentToExtract, OutputType.PLAIN_TEXT);
			} else {
				// Anything unmatched is logged a second time and wrapped, so the original DOC
				// failure becomes the cause of the exception the caller sees.
				logger.error("There was an error while creating doc to plain extractor ", e);
				throw new ExtractionException(e);
			}
		}

		// The returned extractor may belong to any of the six formats, all built for the requested
		// output type.
		return extractor;
	}

	@Override
	public Extractor createNestedXmlExtractor(File documentToExtract) throws ExtractionException {
		Extractor extractor = null;

		try {
			// Same fallback order as the plain text method, with every substitute built for nested
			// XML output.
			extractor = new DocToNestedXmlExtractor(documentToExtract);
		} catch (final ExtractionException e) {
			logger.error("There was an error while creating doc to nested xml extractor ", e);

			StringWriter errors = new StringWriter();

			e.printStackTrace(new PrintWriter(errors));

			final String msgError = errors.toString();

			if (e.getMessage().contains("The document is really a RTF file")
					|| e.getMessage().contains("The text piece table is corrupted")) {
				extractor = createRTFExtractor(documentToExtract, OutputType.NESTED_XML);
			} else if (msgError.contains("Array index out of range: -1")
					&& msgError.contains("at org.apache.poi.hwpf.sprm.SprmBuffer.append(SprmBuffer")) {
				extractor = createRTFExtractor(documentToExtract, OutputType.NESTED_XML);
			} else if (e.getMessage().contains("Cannot remove block[")
					|| e.getMessage().contains("0x006F0066003CFEFF") || e.getMessage().contains("Unable to read entire header;")) {
				extractor = createTextExtractor(documentToExtract, OutputType.NESTED_XML);
			} else if (e.getMessage()
					.contains(
							"The supplied data appears to be in the Office 2007+ XML. You are calling the part of POI that deals with OLE2 Office Documents. You need to call a different part of POI to process this data (eg XSSF instead of HSSF)")) {
				try {
					extractor = createDocxExtractor(documentToExtract, OutputType.NESTED_XML);
				} catch (ExtractionException ee) {
					if (ee.getMessage().contains("Package should contain a content type part"))
						extractor = createODTExtractor(documentToExtract, OutputType.NESTED_XML);
					else
						throw ee;
				}
			} else if (e.getMessage().contains("0x00740068003CFEFF")) {
				extractor = createHTMLExtractor(documentToExtract, OutputType.NESTED_XML);
			} else {
				logger.error("There was an error while creating doc to nested xml extractor ", e);
				throw new ExtractionException(e);
			}
		}

		return extractor;
	}

	@Override
	public Extractor createFlatXmlExtractor(File documentToExtract) throws ExtractionException {
		Extractor extractor = null;

		try {
			// Same fallback order as the other two methods, for flat XML; unlike them, the caught
			// failure is logged only when no fallback matches.
			extractor = new DocToFlatXmlExtractor(documentToExtract);
		} catch (final ExtractionException e) {
			StringWriter errors = new StringWriter();

			e.printStackTrace(new PrintWriter(errors));

			final String msgError = errors.toString();

			if (e.getMessage().contains("The document is really a RTF file")
					|| e.getMessage().contains("The text piece table is corrupted")) {
				extractor = createRTFExtractor(documentToExtract, OutputType.FLAT_XML);
			} else if (msgError.contains("Array index out of range: -1")
					&& msgError.contains("at org.apache.poi.hwpf.sprm.SprmBuffer.append(SprmBuffer")) {
				extractor = createRTFExtractor(documentToExtract, OutputType.FLAT_XML);
			} else if (e.getMessage().contains("Cannot remove block[")
					|| e.getMessage().contains("0x006F0066003CFEFF") || e.getMessage().contains("Unable to read entire header;")) {
				extractor = createTextExtractor(documentToExtract, OutputType.FLAT_XML);
			} else if (e.getMessage()
					.contains(
							"The supplied data appears to be in the Office 2007+ XML. You are calling the part of POI that deals with OLE2 Office Documents. You need to call a different part of POI to process this data (eg XSSF instead of HSSF)")) {
				try {
					extractor = createDocxExtractor(documentToExtract, OutputType.FLAT_XML);
				} catch (ExtractionException ee) {
					if (ee.getMessage().contains("Package should contain a content type part"))
						extractor = createODTExtractor(documentToExtract, OutputType.FLAT_XML);
					else
						throw ee;
				}
			} else if (e.getMessage().contains("0x00740068003CFEFF")) {
				extractor = createHTMLExtractor(documentToExtract, OutputType.FLAT_XML);
			} else {
				logger.error("There was an error while creating doc to flat xml extractor ", e);
				throw new ExtractionException(e);
			}
		}

		return extractor;
	}

	/**
	 * The switch picks the HTML class for the output type; any output type other than the three
	 * leaves the result null, and a constructor failure is logged with the type and rewrapped.
	 */
	private Extractor createHTMLExtractor(File documentToExtract, OutputType type) throws ExtractionException {
		Extractor extractor = null;

		try {
			switch (type) {
			case PLAIN_TEXT:
				extractor = new HtmlToTxtExtractor(documentToExtract);
				break;

			case NESTED_XML:
				extractor = new HtmlToNestedXmlExtractor(documentToExtract);
				break;

			case FLAT_XML:
				extractor = new HtmlToFlatXMLExtractor(documentToExtract);
				break;

			default:
				break;
			}

		} catch (ExtractionException e) {
			logger.error("There was an error while creating HTML to " + type + " extractor ", e);
			throw new ExtractionException(e);
		}

		return extractor;
	}

	/**
	 * RTF counterpart of createHTMLExtractor, used for reported RTF content, corrupted piece
	 * tables and the SprmBuffer index error.
	 */
	private Extractor createRTFExtractor(File documentToExtract, OutputType type) throws ExtractionException {
		Extractor extractor = null;

		try {
			switch (type) {
			case PLAIN_TEXT:
				extractor = new RtfToTxtExtractor(documentToExtract);
				break;

			case NESTED_XML:
				extractor = new RtfToNestedXmlExtractor(documentToExtract);
				break;

			case FLAT_XML:
				extractor = new RtfToFlatXmlExtractor(documentToExtract);
				break;

			default:
				break;
			}

		} catch (ExtractionException e) {
			logger.error("There was an error while creating RTF to " + type + " extractor ", e);
			throw new ExtractionException(e);
		}

		return extractor;
	}

	/**
	 * Plain text counterpart, used when the file's block structure or header cannot be read.
	 */
	private Extractor createTextExtractor(File documentToExtract, OutputType type) throws ExtractionException {
		Extractor extractor = null;

		try {
			switch (type) {
			case PLAIN_TEXT:
				extractor = new TextToTxtExtractor(documentToExtract);
				break;

			case NESTED_XML:
				extractor = new TextToNestedXmlExtractor(documentToExtract);
				break;

			case FLAT_XML:
				extractor = new TextToFlatXmlExtractor(documentToExtract);
				break;

			default:
				break;
			}

		} catch (ExtractionException e) {
			logger.error("There was an error while creating TEXT to " + type + " extractor ", e);
			throw new ExtractionException(e);
		}

		return extractor;
	}

	/**
	 * DOCX counterpart; the exception it throws is what the callers inspect for the content type
	 * part message.
	 */
	private Extractor createDocxExtractor(File documentToExtract, OutputType type) throws ExtractionException {
		Extractor extractor = null;

		try {
			switch (type) {
			case PLAIN_TEXT:
				extractor = new DocxToTxtExtractor(documentToExtract);
				break;

			case NESTED_XML:
				extractor = new DocxToNestedXmlExtractor(documentToExtract);
				break;

			case FLAT_XML:
				extractor = new DocxToFlatXmlExtractor(documentToExtract);
				break;

			default:
				break;
			}

		} catch (ExtractionException e) {
			logger.error("There was an error while creating DOCX to " + type + " extractor ", e);
			throw new ExtractionException(e);
		}

		return extractor;
	}

	/**
	 * ODT counterpart, reached only after a DOCX attempt fails on the missing content type part.
	 */
	private Extractor createODTExtractor(File documentToExtract, OutputType type) throws ExtractionException {
		Extractor extractor = null;

		try {
			switch (type) {
			case PLAIN_TEXT:
				extractor = new OdtToTxtExtractor(documentToExtract);
				break;

			case NESTED_XML:
				extractor = new OdtToNestedXmlExtractor(documentToExtract);
				break;

			case FLAT_XML:
				extractor = new OdtToFlatXmlExtractor(documentToExtract);
				break;

			default:
				break;
			}

		} catch (ExtractionException e) {
			logger.error("There was an error while creating ODT to " + type + " extractor ", e);
			throw new ExtractionException(e);
		}

		return extractor;
	}

}
