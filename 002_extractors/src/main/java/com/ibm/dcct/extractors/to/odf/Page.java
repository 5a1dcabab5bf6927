/*
 * Plain holder for one page: its name, style name, body content, a PageNote, and four text box
 * slots (footer, header, page number, date), each with a presence flag and a content string. Every
 * string starts empty and every flag false, so an unset page prints blank values rather than null.
 * Flags and content strings are set separately, and setting a content string does not mark its box
 * as present.
 */
package com.ibm.dcct.extractors.to.odf;

public class Page {

	/**
	 * Starts as a fresh PageNote so toString() can call note.toString(); if setNote() is given
	 * null, toString() throws a NullPointerException.
	 */
	private PageNote note = new PageNote();
	
	private String name = "";
	private String styleName = "";
	/**
	 * Each present flag pairs with the content field of the same box below, but nothing in this
	 * class keeps a flag and its content consistent.
	 */
	private boolean textBoxFooterPresent = false;
	private boolean textBoxHeaderPresent = false;
	private boolean textBoxPageNumberPresent = false;
	private boolean textBoxDatePresent = false;
	
	private String textBoxFooterContent = "";
	private String textBoxHeaderContent = "";
	private String textBoxPageNumberContent = "";
	private String textBoxDateContent = "";
	
	/**
	 * Body text of the page, kept apart from the four text box strings and from the note's own
	 * content.
	 */
	private String content = "";
	
	
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public PageNote getNote() {
		return note;
	}
	public void setNote(PageNote note) {
		this.note = note;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStyleName() {
		return styleName;
	}
	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}
	public boolean isTextBoxFooterPresent() {
		return textBoxFooterPresent;
	}
	public void setTextBoxFooterPresent(boolean textBoxFooterPresent) {
		this.textBoxFooterPresent = textBoxFooterPresent;
	}
	public boolean isTextBoxHeaderPresent() {
		return textBoxHeaderPresent;
	}
	public void setTextBoxHeaderPresent(boolean textBoxHeaderPresent) {
		this.textBoxHeaderPresent = textBoxHeaderPresent;
	}
	public boolean isTextBoxPageNumberPresent() {
		return textBoxPageNumberPresent;
	}
	public void setTextBoxPageNumberPresent(boolean textBoxPageNumberPresent) {
		this.textBoxPageNumberPresent = textBoxPageNumberPresent;
	}
	public boolean isTextBoxDatePresent() {
		return textBoxDatePresent;
	}
	public void setTextBoxDatePresent(boolean textBoxDatePresent) {
		this.textBoxDatePresent = textBoxDatePresent;
	}
	public String getTextBoxFooterContent() {
		return textBoxFooterContent;
	}
	public void setTextBoxFooterContent(String textBoxFooterContent) {
		this.textBoxFooterContent = textBoxFooterContent;
	}
	public String getTextBoxHeaderContent() {
		return textBoxHeaderContent;
	}
	public void setTextBoxHeaderContent(String textBoxHeaderContent) {
		this.textBoxHeaderContent = textBoxHeaderContent;
	}
	public String getTextBoxPageNumberContent() {
		return textBoxPageNumberContent;
	}
	public void setTextBoxPageNumberContent(String textBoxPageNumberContent) {
		this.textBoxPageNumberContent = textBoxPageNumberContent;
	}
	public String getTextBoxDateContent() {
		return textBoxDateContent;
	}
	public void setTextBoxDateContent(String textBoxDateContent) {
		this.textBoxDateContent = textBoxDateContent;
	}
	@Override
	public String toString() {		
		// Builds a multi-line dump: name and style, then the four flags, the four box contents and
		// the body, then the note's tab-indented block.
		StringBuffer sb = new StringBuffer();
		sb.append("--------- Page ------------").append("\n");
		
		sb.append("name = " + name).append("\n");;
		sb.append("styleName = " + styleName).append("\n");;
		sb.append(".....").append("\n");
		sb.append("textBoxFooterPresent = " + textBoxFooterPresent).append("\n");;
		sb.append("textBoxHeaderPresent = " + textBoxHeaderPresent).append("\n");;
		sb.append("textBoxPageNumberPresent = " + textBoxPageNumberPresent).append("\n");;
		sb.append("textBoxDatePresent = " + textBoxDatePresent).append("\n");;
		sb.append(".....").append("\n");
		sb.append("textBoxFooterContent = " + textBoxFooterContent).append("\n");;
		sb.append("textBoxHeaderContent = " + textBoxHeaderContent).append("\n");;
		sb.append("textBoxPageNumberContent = " + textBoxPageNumberContent).append("\n");;
		sb.append("textBoxDateContent = " + textBoxDateContent).append("\n");;
		sb.append(".....").append("\n");
		
		sb.append("content" + content).append("\n");;
	
		
		sb.append("---------------------- ------------").append("\n");
		sb.append(note.toString()).append("\n");;
		return sb.toString();
	}
	
}
