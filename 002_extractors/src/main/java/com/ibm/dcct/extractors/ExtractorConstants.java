/*
 * Gathers the fixed strings extractors write as element names, attribute names and plain-text
 * keys, plus two charset names, a numeric type code and per-format flags for whether a document
 * may have several page-content positions. Because every value is a compile-time constant, code
 * using them gets the values inlined, so changing one requires recompiling its users.
 */
package com.ibm.dcct.extractors;

/**
 * Constants for all the extractors.
 * 
 */
@SuppressWarnings("PMD")
public final class ExtractorConstants {

	/**
	 * A private constructor on a final class keeps this a static-only holder.
	 */
	private ExtractorConstants() {
	}

	public static final String EMPTY_PLACEHOLDER = "*";
	public static final String MS_NEWLINE = "\n";

	public static final String UX_NEWLINE = "\r\n";

	public static final int OTHER_TYPE = 4;

	/**
	 * Both are names Java's charset lookup accepts: UTF-16LE is little-endian UTF-16 and Cp1252
	 * the Windows Latin code page.
	 */
	public static final String UTF16LE_ENCODING = "UTF-16LE";

	public static final String CP1252_ENCODING = "Cp1252";
    
	public static final String METADATA_END = "end";

	public static final String METADATA_BEGIN = "begin";
	
	/**
	 * These are generic words; PAGE_NAME below also holds 'name', so the same string exists under
	 * two constants.
	 */
	public static final String METADATA_CUSTOM_NAME = "name";

	public static final String METADATA_CUSTOM_TYPE = "type";
	
	public static final String METADATA_CUSTOM_VALUE = "value";
	
	public static final String METADATA_CUSTOM_ATT = "attribute";

	public static final String METADATA_CUSTOM = "custom-property";

	public static final String METADATA_CORE = "core-property";

	public static final String METADATA_NUM_PAGES = "number-of-pages";
	
	public static final String DOCUMENT_TAG_NAME = "document";
	
	public static final String METADATA_TAG_NAME = "metadata";
	
	/**
	 * Nested XML puts this tag inside a METADATA_TAG_NAME element and plain text uses it as the
	 * key; flat XML has no wrapper and uses METADATA_MIMETYPE_TAG_NAME instead.
	 */
	public static final String MIMETYPE_TAG_NAME = "mime-type";
	
	public static final String METADATA_MIMETYPE_TAG_NAME = "metadata-mime-type";
	
	public static final String PAGE_TAG_NAME = "page";
	/**
	 * Same value as PAGE_CONTENT, and likewise PAGE_FOOTER_TAG_NAME and PAGE_FOOTER, so renaming a
	 * tag means changing both constants or output using each will differ.
	 */
	public static final String PAGE_CONTENT_TAG_NAME = "page-content";

	public static final String PAGE_FOOTER_TAG_NAME = "page-footer";
	
	public static final String ROW_TAG_NAME = "row";
	
	public static final String CONTENT_TAG_NAME = "content";
	
	public static final String NOTE_TAG_NAME = "note";
	
	/**
	 * Attribute names use underscores, e.g. 'page_number', while the element names further down
	 * use hyphens, e.g. 'page-number'.
	 */
	public static final String PAGE_NUMBER_ATTRIBUTE_NAME = "page_number";
	
	public static final String ROW_NUMBER_ATTRIBUTE_NAME = "row_number";
	
	public static final String ID_ATTRIBUTE_NAME = "id";
	
	public static final String PAGE_NAME_ATTRIBUTE_NAME = "page_name";
	
	public static final String SLIDE_MASTER_TAG_NAME = "slide-master";
	
	public static final String SUPPORTS_MULTIPLE_PAGES_TAG_NAME = "supports-multiple-pages";
	
	public static final String COMMENTS_TAG_NAME = "comments";

	/**
	 * Document and sheet level names; SHEET_ROW_NUMBER is 'row-number', unlike the attribute
	 * 'row_number' above.
	 */
	public static final String DOCUMENT_ID = "document-id";

	public static final String DOCUMENT_HASH = "document-hash";

	public static final String SHEET_CONTENT = "sheet-content";

	public static final String SHEET_NAME = "sheet-name";

	public static final String SHEET_NUMBER = "sheet-number";

	public static final String SHEET_ROW_NUMBER = "row-number";

	public static final String SHEET_ROW_CONTENT = "row-content";

	public static final String SHEET_FOOTER = "sheet-footer";

	public static final String SHEET_HEADER = "sheet-header";

	public static final String PAGE_CONTENT = "page-content";

	public static final String PAGE_HEADER = "page-header";

	public static final String PAGE_FOOTER = "page-footer";

	public static final String PAGE_COMMENT = "page-comment";

	public static final String PAGE_NAME = "name";

	public static final String PAGE_PAGE_NAME = "page-name";

	public static final String PAGE_PAGE_NUMBER = "page-number";

	public static final String MASTER_PAGE_CONTENT = "master-page-content";

	public static final String MASTER_PAGE_HEADER = "master-page-header";

	public static final String MASTER_PAGE_FOOTER = "master-page-footer";

	public static final String MASTER_PAGE_NOTE_CONTENT = "master-page-note-content";

	public static final String MASTER_PAGE_NOTE_HEADER = "master-page-note-header";

	public static final String MASTER_PAGE_NOTE_FOOTER = "master-page-note-footer";

	public static final String MASTER_PAGE_NAME = "master-page-name";
	
	public static final String PAGE_NOTE_CONTENT = "page-note-content";

	public static final String PAGE_NOTE_FOOTER = "page-note-footer";
	
	public static final String PAGE_NOTE_HEADER = "page-note-header";
	
	/**
	 * The values name print footers and page-note print headers and footers.
	 */
	public static final String CREATE_MENU_FOOTER = "print-footer";
	
	public static final String CREATE_MENU_NOTE_FOOTER = "page-note-print-footer";
	
	public static final String CREATE_MENU_NOTE_HEADER = "page-note-print-header";
	
	public static final String EXTERNAL_PROPERTIES = "external-properties";
	

	public static final String FLAT_XML_FILENAME_SUFFIX = "_flat";
	

	// Whether multiple page_content positions are supported per document type.
	public static final boolean PPT_MULTIPLE_PAGE_SUPPORT = true;
	/**
	 * DOC, ODT and PPTX are false and the other five are true, so PPT and PPTX differ.
	 */
	public static final boolean DOC_MULTIPLE_PAGE_SUPPORT = false;
	public static final boolean XLS_MULTIPLE_PAGE_SUPPORT = true;
	public static final boolean ODP_MULTIPLE_PAGE_SUPPORT = true;
	public static final boolean ODS_MULTIPLE_PAGE_SUPPORT = true;
	public static final boolean ODT_MULTIPLE_PAGE_SUPPORT = false;
	public static final boolean PDF_MULTIPLE_PAGE_SUPPORT = true;
	public static final boolean PPTX_MULTIPLE_PAGE_SUPPORT = false;

}
