/*
 * Reads content.xml of an OpenDocument presentation and records the text of each header and footer
 * declaration with a HEADER or FOOTER Location. The constructor first maps each style name to its
 * drawing-page-properties element. For each declaration it then finds the pages naming it and
 * concatenates those pages' display flags. getLocationFromLocalName turns that string into the
 * location's active flag. Any exception is logged and leaves the list null.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;
import com.ibm.dcct.utils.odf.OdfHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * Extractor de atributos para Open Document Presentation (ODP).
 * 
 *
 */
public class OpenDocumentPresentationExtractor implements FieldExtractor {

	private Logger logger;

	private ArrayList<LocatedText> locatedTextList;

	private static final String PRESENTATION_NS = "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0";
	private static final String DRAW_NS = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

	public ArrayList<LocatedText> getLocatedTextList() {
		return locatedTextList;
	}

	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList) {
		this.locatedTextList = locatedTextList;
	}

	public Logger getLogger() {
		if (logger == null) {
			logger = Logger.getLogger(getClass());
		}
		return logger;
	}

	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	// No-op; the extraction is done in the constructor
	public void FieldExtractor(FileInputStream bodyInputStream) throws Exception {
	}

	/**
	 * Reads the header and footer declarations of content.xml. The content given to
	 * getLocationFromLocalName holds the display-header or display-footer values of the styles of
	 * the pages that use the declaration, so it is active when some page shows it.
	 */
	public OpenDocumentPresentationExtractor(FileInputStream bodyInputStream) {
		ArrayList<LocatedText> locatedTextList = new ArrayList<LocatedText>();
		try {
			Document content = OdfHelper.getXml(bodyInputStream, "content.xml");
			// the page properties of each style, by the style's name
			Map<String, Element> pageProperties = new HashMap<String, Element>();
			NodeList properties = content.getElementsByTagNameNS(OdfHelper.STYLE_NS, "drawing-page-properties");
			for (int i = 0; i < properties.getLength(); i++) {
				Element props = (Element) properties.item(i);
				// The key is the style:name of the properties element's parent style. A later
				// style with the same name replaces the earlier entry.
				pageProperties.put(((Element) props.getParentNode()).getAttributeNS(OdfHelper.STYLE_NS, "name"), props);
			}
			// Every element of content.xml in document order. Both the declaration search and the
			// page search below scan this whole list, so the work grows with the square of the
			// element count.
			NodeList nodes = content.getElementsByTagName("*");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element decl = (Element) nodes.item(i);
				if (!decl.getLocalName().matches("(header|footer)-decl"))
					continue;
				// Both "header" and "footer" are six characters long, so this gives the kind used
				// to build the attribute names use-header-name, display-footer and so on.
				String kind = decl.getLocalName().substring(0, 6);
				StringBuilder display = new StringBuilder();
				for (int j = 0; j < nodes.getLength(); j++) {
					Element page = (Element) nodes.item(j);
					// Absent attributes read as empty strings. Elements without a use-header-name
					// or use-footer-name attribute therefore match only a declaration that itself
					// has no name.
					if (!decl.getAttributeNS(PRESENTATION_NS, "name").equals(page.getAttributeNS(PRESENTATION_NS, "use-" + kind + "-name")))
						continue;
					// A page whose style has no drawing-page-properties adds nothing to the
					// display string.
					Element props = pageProperties.get(page.getAttributeNS(DRAW_NS, "style-name"));
					if (props != null)
						display.append(props.getAttributeNS(PRESENTATION_NS, "display-" + kind));
				}
				// Example: two pages showing the declaration with display values "true" and
				// "false" give "truefalse", which counts as active. A declaration no page uses
				// gives "", which counts as inactive.
				locatedTextList.add(new LocatedText(decl.getTextContent(), getLocationFromLocalName(decl.getLocalName(), display.toString())));
			}
			setLocatedTextList(locatedTextList);
		} catch (Exception e) {
			getLogger().error("Error loading and processing ODP file");
		}
	}
	
	/**
	 * Returns null for any name other than header-decl or footer-decl. A null content string makes
	 * a header active.
	 */
	private static Location getLocationFromLocalName(String xmlNodeName, String content) {

		Location location = null;

		if (xmlNodeName.contentEquals("header-decl")) {
			if (content != null) {
				// A substring test on the concatenated flags: one page showing the header is
				// enough for the whole declaration to be active.
				if (content.contains("true") || content.contains("True")
						|| content.contains("TRUE"))
					location = new Location(Location.LocSection.HEADER, true);
				else
					location = new Location(Location.LocSection.HEADER, false);
			} else {
				location = new Location(Location.LocSection.HEADER, true);

			}

		}

		if (xmlNodeName.contentEquals("footer-decl")) {
			if (content.contains("true") || content.contains("True")
					|| content.contains("TRUE")){
			location = new Location(Location.LocSection.FOOTER, true);
			}
			else{
				location = new Location(Location.LocSection.FOOTER, false);
			}
		}
		return location;
	}



	/**
	 * Sample run that prints the section and active flag of each extracted text containing a fixed
	 * phrase.
	 */
	public static void main(String[] args) throws Exception {
		File resourceToClassify = new File(
				"C:\\Temp\\dcct\\partner case studies.odp");
		FileInputStream fis = new FileInputStream(resourceToClassify);

		OpenDocumentPresentationExtractor opExtractor = new OpenDocumentPresentationExtractor(
				fis);

		for (LocatedText locatedText : opExtractor.getLocatedTextList()) {
			if (locatedText.getText().contains("Example Corp Confidential")) {
				System.out.println("\n"+locatedText.getLocation().getSection() + " - " + locatedText.getText());
				System.out.println(locatedText.getLocation().is_active());
			}
			
		}
	}
	
	

}
