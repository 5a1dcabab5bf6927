package com.ibm.dcct.extractors.formats.outputtypes;

/**
 * Defines the type of outputs you can retrieve from an {@link Extractor}.
 * 
 */
public enum OutputType {

	/**
	 * A plain text output for a word processor style file or a flat file that
	 * has a set of name = value values describing file properties and custom
	 * properties.
	 */
	PLAIN_TEXT,

	/**
	 * A nested XML representation of the word processor style file or a
	 * hierarchical XML representation of the flat file properties and custom
	 * properties.
	 */
	NESTED_XML,

	/**
	 * A flat XML representation of the word processor style file or a flat XML
	 * representation of the flat file properties and custom properties.
	 */
	FLAT_XML,

}
