/*
 * Chooses and builds the attribute extractor that matches a document's MIME type. The extractor is
 * constructed on the given stream, so extraction runs during this call. An unrecognised type
 * yields null. Any failure while building is rethrown as FieldExtractorException carrying the MIME
 * type.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.exception.FieldExtractorException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Permite crear un extractor de atributos apropido para el tipo de documento
 *
 */
public class FieldExtractorFactory {

	/**
	 * Instancia y devuelve el extractor de atributos correcto.
	 * @param mimetype
	 * @param inputStream
	 * @return
	 * @throws FieldExtractorException
	 */
	public static FieldExtractor createFieldExtractor(String mimetype, FileInputStream inputStream) throws FieldExtractorException {

		// Stays null when no branch matches, including a null MIME type, so callers must check for
		// null.
		FieldExtractor fieldExtractor = null;

		try {
			// Open Document text
			if (("application/vnd.oasis.opendocument.text".equals(mimetype) || "application/vnd.oasis.opendocument.text-template".equals(mimetype))) {
				fieldExtractor = new OpenDocumentTextExtractor(inputStream);
			}
			// Open Document Presentation
			else if (("application/vnd.oasis.opendocument.presentation".equals(mimetype) || "application/vnd.oasis.opendocument.presentation-template".equals(mimetype))) {
				fieldExtractor = new OpenDocumentPresentationExtractor(inputStream);
			}
			// Open Document Spreadsheet
			else if (("application/vnd.oasis.opendocument.spreadsheet".equals(mimetype) || "application/vnd.oasis.opendocument.spreadsheet-template".equals(mimetype))) {
				fieldExtractor = new OpenDocumentSpreadSheetExtractor(inputStream);
			}
			// Word
			else if (("application/msword".equals(mimetype))) {
				fieldExtractor = new WordFieldExtractor(inputStream);
			}
			// PowerPoint
			else if (("application/vnd.ms-powerpoint".equals(mimetype) || "application/mspowerpoint".equals(mimetype))){
				fieldExtractor = new PowerPointFieldExtractor(inputStream);
			}
			// Excel
			else if (("application/vnd.ms-excel".equals(mimetype))) {
				fieldExtractor = new ExcelFieldExtractor(inputStream);
			}
			// Excel XML
			else if (("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(mimetype))) {
				fieldExtractor = new ExcelXMLFieldExtractor(inputStream);
			}
			// PDF
			else if (("application/pdf".equals(mimetype))) {
				fieldExtractor = new PDFFieldExtractor(inputStream);
			}
			return fieldExtractor;
		} catch (Throwable t) {
			throw new FieldExtractorException("Unable to determine location of evidence. Wrong file mimetype or invalid FileInputStream for mimeType: "+mimetype, t);
		}
	}

	/**
	 * Sample run that builds a presentation extractor from a local file and discards the result.
	 */
	public static void main(String[] args) throws FileNotFoundException,
			FieldExtractorException {
		String mimeType = "application/vnd.oasis.opendocument.presentation";

		File file = new File(
				"C:\\Temp\\dcct\\TestPosiblesErrores\\social_sw_segmentation.odp");

		FileInputStream fis = new FileInputStream(file);

		createFieldExtractor(mimeType, fis);

	}

}
