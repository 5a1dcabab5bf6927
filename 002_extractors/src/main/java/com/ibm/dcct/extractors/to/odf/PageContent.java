package com.ibm.dcct.extractors.to.odf;

/**
 * One slide of a presentation: its name, style, master page, the footer and date-time it uses, its
 * text and its notes.
 */
public class PageContent {
	/**
	 * Strings start empty and notes start null, so a slide without notes is told apart by a null
	 * getNotes.
	 */
	private String name = "";
	/**
	 * Setters take null as given, and toString then prints "null" for that field.
	 */
	private String styleName = "";
	private String masterPageName = "";
	private String useFooterName = "";
	private String useDateTimeName = "";
	private String content = "";
	private PageNotesContent notes = null;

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

	public String getMasterPageName() {
		return masterPageName;
	}

	public void setMasterPageName(String masterPageName) {
		this.masterPageName = masterPageName;
	}

	public String getUseFooterName() {
		return useFooterName;
	}

	public void setUseFooterName(String useFooterName) {
		this.useFooterName = useFooterName;
	}

	/**
	 * useDateTimeName has no getter; only toString reads it.
	 */
	public void setUseDateTimeName(String useDateTimeName) {
		this.useDateTimeName = useDateTimeName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public PageNotesContent getNotes() {
		return notes;
	}

	public void setNotes(PageNotesContent notes) {
		this.notes = notes;
	}

	/**
	 * Prints each field as "name=value" on its own line, then the notes, if any.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The banner line marks where one slide's dump begins when several are printed together.
		sb.append("********Page Content*******").append("\n");

		sb.append("name").append("=").append(name).append("\n");
		sb.append("styleName").append("=").append(styleName).append("\n");
		sb.append("masterPageName").append("=").append(masterPageName).append("\n");
		sb.append("useFooterName").append("=").append(useFooterName).append("\n");
		sb.append("useDateTimeName").append("=").append(useDateTimeName).append("\n");
		// Content is printed raw, so any line breaks it holds split its value over several lines.
		sb.append("content").append("=").append(content).append("\n");
		// Notes follow the slide's fields, in their own toString form.
		if (notes != null) {
			sb.append(notes.toString());
		}

		return sb.toString();
	}
}
