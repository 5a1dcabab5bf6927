/*
 * Holds six strings for a notes page: the style name, the names of the header, footer and
 * date-time it uses, a page-number value and the content. Each defaults to an empty string, so an
 * unset field prints as an empty value after its key.
 */
package com.ibm.dcct.extractors.to.odf;

public class PageNotesContent {
	private String styleName = "";
	private String useHeaderName = "";
	private String useFooterName = "";
	private String useDateTimeName = "";
	private String usePageNumber = "";
	private String content = "";
	
	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getUseHeaderName() {
		return useHeaderName;
	}

	public void setUseHeaderName(String useHeaderName) {
		this.useHeaderName = useHeaderName;
	}

	public String getUseFooterName() {
		return useFooterName;
	}

	public void setUseFooterName(String useFooterName) {
		this.useFooterName = useFooterName;
	}

	public String getUseDateTimeName() {
		return useDateTimeName;
	}

	public void setUseDateTimeName(String useDateTimeName) {
		this.useDateTimeName = useDateTimeName;
	}

	public String getUsePageNumber() {
		return usePageNumber;
	}

	public void setUsePageNumber(String usePageNumber) {
		this.usePageNumber = usePageNumber;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("********Page Notes Content*******").append("\n");		
		
		// One key=value line per field, in declaration order and with no escaping, so a value
		// containing a newline spans several lines.
		sb.append("styleName").append("=").append(styleName).append("\n");
		sb.append("useHeaderName").append("=").append(useHeaderName).append("\n");
		sb.append("useFooterName").append("=").append(useFooterName).append("\n");
		sb.append("useDateTimeName").append("=").append(useDateTimeName).append("\n");
		sb.append("usePageNumber").append("=").append(usePageNumber).append("\n");
		sb.append("content").append("=").append(content).append("\n");
		
		return sb.toString();
	}
}
