package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 
 * Extractor de atributos para Open Document Presentation (ODP).
 * 
 *
 */
public class OpenDocumentPresentationExtractor implements FieldExtractor {

	private Logger logger;

	/**
	 * Static, so the list is shared by every instance and holds whatever the last setter call
	 * stored.
	 */
	private static ArrayList<LocatedText> locatedTextList;

	public ArrayList<LocatedText> getLocatedTextList() {
		return locatedTextList;
	}

	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList) {
		OpenDocumentPresentationExtractor.locatedTextList = locatedTextList;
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

	public OpenDocumentPresentationExtractor(FileInputStream bodyInputStream) {
		// The list is created locally and never published, so getLocatedTextList() returns the
		// shared value, which is null if nothing has set it.
		ArrayList<LocatedText> locatedTextList = new ArrayList<LocatedText>();

	}
	
	/**
	 * Maps an XML node name to a HEADER or FOOTER location; its content decides the active flag.
	 * Returns null for any other name.
	 */
	private static Location getLocationFromLocalName(String xmlNodeName, String content) {

		Location location = null;

		if (xmlNodeName.contentEquals("header-decl")) {
			if (content != null) {
				// Active when the content has "true" in lowercase, capitalised or uppercase form;
				// any other text, such as "tRue", makes it inactive.
				if (content.contains("true") || content.contains("True")
						|| content.contains("TRUE"))
					location = new Location(Location.LocSection.HEADER, true);
				else
					location = new Location(Location.LocSection.HEADER, false);
			} else {
				// A header declaration with no content counts as active.
				location = new Location(Location.LocSection.HEADER, true);

			}

		}

		if (xmlNodeName.contentEquals("footer-decl")) {
			// Unlike the header branch there is no null check here, so null content for a
			// footer-decl node throws NullPointerException.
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
