/*
 * Collects header and footer text from an OpenDocument text stream's styles.xml part, one entry
 * per header or footer element. The constructor scans every style-namespace element in document
 * order and looks its local name up in NAMES. It then uses the same index into SECTIONS to choose
 * the section. The element's whole text, regions and paragraphs together, becomes one LocatedText,
 * read back through getLocatedTextList.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;
import com.ibm.dcct.commons.log.Location.LocSection;
import com.ibm.dcct.utils.odf.OdfHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extractor for ODT files: the headers and footers of the master pages in styles.xml.
 */
public class OpenDocumentTextExtractor implements FieldExtractor{

	
	private Logger logger;
	private ArrayList<LocatedText> locatedTextList;

	// Master-page children and their sections; "-left" ones are the even pages'.
	private static final List<String> NAMES = Arrays.asList("header", "footer", "header-left", "footer-left", "header-first", "footer-first");
	/**
	 * Must stay index-aligned with NAMES: "footer-left" at index 3 picks EVEN_FOOTER at index 3. A
	 * name added there without a section here would throw ArrayIndexOutOfBoundsException, which
	 * the constructor's catch logs.
	 */
	private static final LocSection[] SECTIONS = {LocSection.HEADER, LocSection.FOOTER, LocSection.EVEN_HEADER, LocSection.EVEN_FOOTER, LocSection.FIRST_HEADER, LocSection.FIRST_FOOTER};
	
	public 	Logger getLogger(){
		if(logger==null)
			logger=Logger.getLogger(getClass());
		return logger;
	}
	
	public void setLogger(Logger logger) {
		this.logger = logger;
	}

	
	/**
	 * A void method sharing the interface's name, not a constructor; it does nothing.
	 */
	public void FieldExtractor(FileInputStream is) throws Exception{
	}

	/**
	 * Returns this file's list; it is null when the file could not be read.
	 */
	public ArrayList<LocatedText> getLocatedTextList() {
		return locatedTextList;
	}

	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList) {
		this.locatedTextList = locatedTextList;
	}

	/**
	 * A header or footer with style:display="false" is recorded inactive; empty ones are skipped.
	 */
	public OpenDocumentTextExtractor (FileInputStream is) {
		ArrayList<LocatedText> locatedTextList=new ArrayList<LocatedText>();
		try{
			// The wildcard returns every style-namespace element, including ones unrelated to
			// headers and footers; those have names outside NAMES and drop out at the indexOf
			// check.
			NodeList list=OdfHelper.getXml(is, "styles.xml").getElementsByTagNameNS(OdfHelper.STYLE_NS, "*");
			for (int i = 0; i < list.getLength(); i++) {
				Element element = (Element) list.item(i);
				int kind = NAMES.indexOf(element.getLocalName());
				// getAttributeNS returns an empty string when display is absent, so only an
				// explicit "false" makes the entry inactive. For example, a header with text
				// "Draft" and no display attribute is added as an active HEADER.
				if (kind >= 0 && !element.getTextContent().isEmpty())
					locatedTextList.add(new LocatedText(element.getTextContent(), new Location(SECTIONS[kind], !"false".equals(element.getAttributeNS(OdfHelper.STYLE_NS, "display")))));
			}
			setLocatedTextList(locatedTextList);
		}catch(Exception e){
			getLogger().error("Error loading and processing ODT file");
		}
	}
	
	
	/**
	 * Runs the extractor on a fixed local file and prints each entry's section, text and active
	 * flag.
	 */
	public static void main(String[] args) throws Exception{
		File resourceToClassify=new File("C:\\Temp\\dcct\\TestPosiblesErrores\\Archivodeprueba2.odt");
		FileInputStream fis =   new FileInputStream(resourceToClassify);
		OpenDocumentTextExtractor odt=new OpenDocumentTextExtractor(fis);
		for(LocatedText lt: odt.getLocatedTextList()){
			System.out.println(lt.getLocation().getSection()+" - "+lt.getText());
			System.out.println(lt.getLocation().is_active());
		}
	}

}
