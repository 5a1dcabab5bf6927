/*
 * Holds the notes attached to one page: a content string and the same four text box slots as Page,
 * each with a presence flag and a content string. Fields default to empty strings and false. Each
 * is set on its own, with no cross-check between a flag and its content. Page creates one by
 * default and embeds its dump at the end of Page.toString().
 */
package com.ibm.dcct.extractors.to.odf;

public class PageNote {

	private String content = "";
	/**
	 * These flags and the content strings below mirror Page's text box fields but are stored
	 * separately, so a page and its note can differ.
	 */
	private boolean textBoxFooterPresent = false;
	private boolean textBoxHeaderPresent = false;
	private boolean textBoxPageNumberPresent = false;
	private boolean textBoxDatePresent = false;
	
	private String textBoxFooterContent = "";
	private String textBoxHeaderContent = "";
	private String textBoxPageNumberContent = "";
	private String textBoxDateContent = "";
	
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
	
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
	@Override
	public String toString() {
		// Every line is prefixed with two tabs, so the block reads as nested under the enclosing
		// page's output.
		StringBuffer sb = new StringBuffer();
		sb.append("\t\t--------- Page Note ------------").append("\n");
		sb.append("\t\tContent = " + content).append("\n");;
		sb.append("\t\ttextBoxFooterPresent = " + textBoxFooterPresent).append("\n");;
		sb.append("\t\ttextBoxHeaderPresent = " + textBoxHeaderPresent).append("\n");;
		sb.append("\t\ttextBoxPageNumberPresent = " + textBoxPageNumberPresent).append("\n");;
		sb.append("\t\ttextBoxDatePresent = " + textBoxDatePresent).append("\n");;
		sb.append("\t\t.....").append("\n");
		sb.append("\t\ttextBoxFooterContent = " + textBoxFooterContent).append("\n");;
		sb.append("\t\ttextBoxHeaderContent = " + textBoxHeaderContent).append("\n");;
		sb.append("\t\ttextBoxPageNumberContent = " + textBoxPageNumberContent).append("\n");;
		sb.append("\t\ttextBoxDateContent = " + textBoxDateContent).append("\n");;		
		sb.append("\t\t---------------------- ------------").append("\n");
		
		return sb.toString();
	}
	
	
}
