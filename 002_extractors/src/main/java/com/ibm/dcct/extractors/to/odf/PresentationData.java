package com.ibm.dcct.extractors.to.odf;

/**
 * A header, footer or date-time declaration of a presentation: its name, its type (taken from the
 * *-decl element) and its text.
 */
public class PresentationData {
	/**
	 * Every field starts empty, so toString never prints "null" unless a setter is given null.
	 */
	private String name = "";
	private String type = "";
	private String content = "";

	/**
	 * Name and type have no getters; only toString reads them.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	/**
	 * The content getter and setter are the only way other code reaches the declaration's text.
	 */
	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Prints each field as "name=value" on its own line, in field declaration order.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("********Presentation Data*******").append("\n");

		sb.append("name").append("=").append(name).append("\n");
		sb.append("type").append("=").append(type).append("\n");
		sb.append("content").append("=").append(content).append("\n");

		return sb.toString();
	}
}
