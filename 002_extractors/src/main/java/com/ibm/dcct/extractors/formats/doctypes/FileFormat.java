package com.ibm.dcct.extractors.formats.doctypes;

/**
 * This enumeration represents the different formats of the documents you can
 * extract.
 * 
 */
public enum FileFormat {

	/** Represents a PowerPoint 97-2003 file. **/
	PPT("application/mspowerpoint"), PPT2("application/x-mspowerpoint"), PPT3(
			"application/vndms-powerpoint"), PPT4("application/powerpoint"), PPT5(
			"application/vnd.ms-powerpoint"), PPT6(
			"application/vnd.ms-powerpoint.addin.macroenabled.12"), PPT7(
			"application/vnd.ms-powerpoint.presentation.macroenabled.12"), PPT8(
			"application/vnd.ms-powerpoint.slide.macroenabled.12"), PPT9(

	"application/vnd.ms-powerpoint.slideshow.macroenabled.12"), PPT10(

	"application/vnd.ms-powerpoint.template.macroenabled.12"), PPT11(
			"application/vnd.openxmlformats-officedocument.presentationml.slideshow"),

	/** Represents a Word 97-2003 file. **/
	DOC("application/msword"), DOC2("application/doc"), DOC3(
			"application/vnd.msword"), DOC4("application/winword"), DOC5(
			"application/word"), DOC6("application/x-msw6"), DOC7(
			"application/x-msword"), DOC9("application/vnd.ms-word"), DOC10(
			"application/vnd.ms-word.document.macroenabled.12"), DOC11(
			"application/vnd.ms-word.template.macroenabled.12"),

	/** Represents an Excel 97-2003 file. **/
	XLS("application/vnd.ms-excel"), XLS2("application/x-excel"), XLS3(
			"application/excel"), XLS4("application/x-msexcel"), XLS5(
			"application/vndms-excel"), XLS6("application/vnd.ms-excel"), XLS7(
			"application/x-mswrite"), XLS8("application/vnd.sun.xml.calc"),

	/** Representes Open Office formats **/
	ODP("application/vnd.oasis.opendocument.presentation"), ODP2(
			"application/vnd.oasis.opendocument.presentation-template"), ODP3(
			"application/vnd.sun.xml.impress"), ODP4(
			"application/vnd.sun.xml.impress.template"), ODT(
			"application/vnd.oasis.opendocument.text"), ODT2(
			"application/vnd.oasis.opendocument.spreadsheet-template"), ODT3(
			"application/vnd.sun.xml.calc"), ODT4(
			"application/vnd.sun.xml.calc.template"), ODS(
			"application/vnd.oasis.opendocument.spreadsheet"), ODS2(
			"application/vnd.oasis.opendocument.text-master"), ODS3(
			"application/vnd.oasis.opendocument.text-template"), ODS4(
			"application/vnd.oasis.opendocument.text-web"), ODS5(
			"application/vnd.sun.xml.writer"), ODS6(
			"application/vnd.sun.xml.writer.template"),

	/** Represents a PowerPoint 2007-2010 file. **/
	PPTX(
			"application/vnd.openxmlformats-officedocument.presentationml.presentation"),

	/** Represents an Excel 2007-2010 file. **/
	XLSX1("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), XLSX2(
			"application/vnd.ms-excel.sheet.macroenabled.12"),

	/** Represents a Word 2007-2010 file. **/
	DOCX("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),

	/** Represents a PS file. **/
	PS("application/postscript"),

	/** Represents a text file. **/
	TEXT1("text/plain"), TEXT2("message/rfc822"), TEXT3("message/x-emlx"), TEXT4(
			"text/xml"),

	/** Represents a binary file. **/
	STREAM("application/octet-stream"),

	/** Represents a HTML file. **/
	HTML("text/html"), HTML2("application/xhtml+xml"),

	/** Represents a RTF file. **/
	RTF("application/rtf"),

	/** Represents a XML file. **/
	XML("application/xml"),

	/** Represents a PDF file. **/
	PDF("application/pdf");

	/**
	 * This is the value that will be using to identify the different formats a
	 * document can be retrieved.
	 **/
	private String mimeType;

	/**
	 * Constructor of the enumeration.
	 * 
	 * @param mimeType
	 */
	private FileFormat(final String mimeType) {
		this.mimeType = mimeType;
	}

	/**
	 * Gets the name of the format.
	 * 
	 * @return
	 */
	public String getMimeName() {
		return this.mimeType;
	}

	/**
	 * Retrieves the corresponding enum format from the String value of the
	 * mimeType.
	 * 
	 * @param mimeTypeValue
	 * @return The enum format that corresponds to the mimeType string value.
	 */
	public static FileFormat fromString(final String mimeTypeValue) {
		// Null, empty or blank input returns null rather than throwing.
		if (mimeTypeValue == null || mimeTypeValue.trim().equalsIgnoreCase("")) {
			return null;
		} else if (mimeTypeValue.toUpperCase().contains(
				FileFormat.HTML.getMimeName().toUpperCase())) {
			// Acomodo como HTML por si se recibe una variante tipo
			// application/charset=UTF-8 text/html
			return FileFormat.HTML;
		} else if (mimeTypeValue.toLowerCase().contains(
				FileFormat.TEXT1.getMimeName().toLowerCase())) {
			// Acomodo como texto plano por si se recibe una variante que
			// contenga text/plain
			return FileFormat.TEXT1;
		}

		// Exact match ignoring case; declaration order decides ties, so a mime type listed under
		// two constants always resolves to the first one declared.
		for (FileFormat format : FileFormat.values()) {
			if (mimeTypeValue.equalsIgnoreCase(format.mimeType)) {
				return format;
			}
		}

		// Unknown mime types give null, so callers must check for it.
		return null;
	}

	

}
