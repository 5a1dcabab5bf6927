/*
 * Carries the outcome of one extraction, as returned by Extractor.getContent: where the output was
 * written and which kinds of text it ended up containing, as one flag per kind. Callers read the
 * flags singly or use containsAnyExtractedText() to decide whether anything textual came out.
 */
package com.ibm.dcct.extractors;

public class ExtractorResult {

	/**
	 * Fields are package-private, so classes in com.ibm.dcct.extractors can set them without the
	 * setters; all flags start false and the URI starts null.
	 */
	String outputFileURI;

	boolean containsExtractedContent;

	boolean containsExtractedMetadata;

	boolean containsExtractedHeader;

	boolean containsExtractedFooter;

	boolean containsExtractedNote;

	boolean containsExtractedComment;

	boolean containsExtractedPrintFooter;

	boolean containsExtractedNoteHeader;

	boolean containsExtractedNoteFooter;

	boolean containsExtractedNotePrintHeader;

	boolean containsExtractedNotePrintFooter;

	/**
	 * The print footer and the four note header and footer flags have plain get/set pairs with no
	 * side effects.
	 */
	public boolean isContainsExtractedPrintFooter() {
		return containsExtractedPrintFooter;
	}

	public void setContainsExtractedPrintFooter(
			boolean containsExtractedPrintFooter) {
		this.containsExtractedPrintFooter = containsExtractedPrintFooter;
	}

	public boolean isContainsExtractedNoteHeader() {
		return containsExtractedNoteHeader;
	}

	public void setContainsExtractedNoteHeader(
			boolean containsExtractedNoteHeader) {
		this.containsExtractedNoteHeader = containsExtractedNoteHeader;
	}

	public boolean isContainsExtractedNoteFooter() {
		return containsExtractedNoteFooter;
	}

	public void setContainsExtractedNoteFooter(
			boolean containsExtractedNoteFooter) {
		this.containsExtractedNoteFooter = containsExtractedNoteFooter;
	}

	public boolean isContainsExtractedNotePrintHeader() {
		return containsExtractedNotePrintHeader;
	}

	public void setContainsExtractedNotePrintHeader(
			boolean containsExtractedNotePrintHeader) {
		this.containsExtractedNotePrintHeader = containsExtractedNotePrintHeader;
	}

	public boolean isContainsExtractedNotePrintFooter() {
		return containsExtractedNotePrintFooter;
	}

	public void setContainsExtractedNotePrintFooter(
			boolean containsExtractedNotePrintFooter) {
		this.containsExtractedNotePrintFooter = containsExtractedNotePrintFooter;
	}

	public boolean isContainsExtractedNote() {
		return containsExtractedNote;
	}

	public void setContainsExtractedNote(boolean containsExtractedNote) {
		this.containsExtractedNote = containsExtractedNote;
	}
	
	public boolean isContainsExtractedComment() {
		return containsExtractedComment;
	}

	public void setContainsExtractedComment(boolean containsExtractedComment) {
		this.containsExtractedComment = containsExtractedComment;
	}

	/**
	 * Stored as given, with no check that it is a valid URI.
	 */
	public String getOutputFileURI() {
		return outputFileURI;
	}

	public void setOutputFileURI(String outputFileURI) {
		this.outputFileURI = outputFileURI;
	}

	public boolean isContainsExtractedContent() {
		return containsExtractedContent;
	}

	public void setContainsExtractedContent(boolean containsExtractedContent) {
		this.containsExtractedContent = containsExtractedContent;
	}

	public boolean isContainsExtractedMetadata() {
		return containsExtractedMetadata;
	}

	public void setContainsExtractedMetadata(boolean containsExtractedMetadata) {
		this.containsExtractedMetadata = containsExtractedMetadata;
	}

	public boolean isContainsExtractedHeader() {
		return containsExtractedHeader;
	}

	public void setContainsExtractedHeader(boolean containsExtractedHeader) {
		this.containsExtractedHeader = containsExtractedHeader;
	}

	public boolean isContainsExtractedFooter() {
		return containsExtractedFooter;
	}

	public void setContainsExtractedFooter(boolean containsExtractedFooter) {
		this.containsExtractedFooter = containsExtractedFooter;
	}

	/**
	 * True if at least one of content, header or footer is set; metadata, note, comment and print
	 * flags are ignored, so a result with only containsExtractedNote set gives false.
	 */
	public boolean containsAnyExtractedText() {
		boolean result = true;
		if (!containsExtractedContent && !containsExtractedFooter
				&& !containsExtractedHeader)
			result = false;
		return result;
	}

	@Override
	public String toString() {
		// Lists the URI and the content, metadata, header and footer flags as 'name = value'
		// lines, with no trailing newline after the last; the note, comment and print flags are
		// not printed.
		StringBuffer sb = new StringBuffer();

		sb.append("outputFileURI").append(" = ").append(outputFileURI)
				.append("\n");
		sb.append("containsExtractedContent").append(" = ")
				.append(containsExtractedContent).append("\n");
		sb.append("containsExtractedMetadata").append(" = ")
				.append(containsExtractedMetadata).append("\n");
		sb.append("containsExtractedHeader").append(" = ")
				.append(containsExtractedHeader).append("\n");
		sb.append("containsExtractedFooter").append(" = ")
				.append(containsExtractedFooter);

		return sb.toString();
	}
}
