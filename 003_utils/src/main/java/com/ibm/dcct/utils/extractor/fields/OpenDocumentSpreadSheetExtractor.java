/*
 * Pulls header and footer text out of an OpenDocument spreadsheet stream by reading the master
 * pages in its styles.xml part. The constructor does all the work: it walks master-page elements,
 * then their header or footer children, then the region elements inside those, and maps each
 * child-and-region name pair through getLocationFromLocalName to a section. Each non-empty region
 * becomes one LocatedText. That entry is marked inactive when its header or footer carries a
 * display attribute set to false. Callers read the result through getLocatedTextList once
 * construction returns.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;
import com.ibm.dcct.commons.log.Location.LocSection;
import com.ibm.dcct.utils.odf.OdfHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OpenDocumentSpreadSheetExtractor implements FieldExtractor{
	
	private Logger logger;
	private ArrayList<LocatedText> locatedTextList;
	
	/**
	 * Returns this file's list; it is null until the constructor reaches setLocatedTextList.
	 */
	public ArrayList<LocatedText> getLocatedTextList() {
		return locatedTextList;
	}

	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList) {
		this.locatedTextList = locatedTextList;
	}

	/**
	 * Creates the logger from the runtime class on first use; a logger passed to setLogger
	 * afterwards replaces it.
	 */
	public 	Logger getLogger(){
		if(logger==null)
			logger=Logger.getLogger(getClass());
		return logger;
	}
	
	public void setLogger(Logger logger) {
		this.logger = logger;
	}


	/**
	 * A plain void method that only shares the interface's name; it is not a constructor and its
	 * body is empty.
	 */
	public void FieldExtractor(FileInputStream is) throws Exception{
	}

	/**
	 * Walks three levels: the master pages of styles.xml, then their children (header or footer
	 * kinds), then grandchildren (regions). Any exception is logged and the list stays null.
	 */
	public OpenDocumentSpreadSheetExtractor (FileInputStream is) {
		// This local shadows the field and is only published at the end, so a failure partway
		// leaves it null.
		ArrayList<LocatedText> locatedTextList=new ArrayList<LocatedText>();
		try{
			// The styles.xml document from the stream is searched for master-page elements in the
			// style namespace only, and a failure anywhere in the walk lands in the catch below.
			NodeList list=OdfHelper.getXml(is, "styles.xml").getElementsByTagNameNS(OdfHelper.STYLE_NS, "master-page");
			String localname=null;
			String region=null;
			String display="true";
			String parrafo=null;
			if (list.getLength() > 0) {
				for (int i = 0; i < list.getLength(); ++i) {
					Node node = list.item(i);
					// iterate all elements Nodes ...
					if (node != null) {
						if (node.hasChildNodes()) {
							NodeList childNodes = node.getChildNodes();
							int childNodeCount = childNodes.getLength();
							for (int j = 0; j < childNodeCount; ++j) {
								Node childNode = childNodes.item(j);
								// The display flag is per child: it goes back to "true" before
								// every child, so a hidden header cannot mark a following footer
								// inactive.
								display="true";
								// iterate all childNodes of elements Nodes that contain text ...
								if (childNode != null) {
									localname=childNode.getLocalName();
									if (childNode.hasAttributes()) {
										NamedNodeMap attrNodes = childNode.getAttributes();
										int attrCount = attrNodes.getLength();
										display="true";
										for (int k = 0; k < attrCount; ++k) {
												// iterate all attribute nodes and check if node value is not empty
												Node attributeNode = attrNodes.item(k);
												// Any attribute whose local name contains "display"
												// counts, whatever its namespace. Only a value of
												// "false", in any case, changes the flag, and once
												// false it stays false for the rest of this child.
												if (attributeNode != null  && attributeNode.getLocalName()!=null && attributeNode.getLocalName().contains("display") && attributeNode.getNodeValue()!=null
														&& attributeNode.getNodeValue().equalsIgnoreCase("false")){
													display=attributeNode.getNodeValue();
												}
										}
									}
									if(childNode.hasChildNodes()){
										NodeList grandchildNodes = childNode.getChildNodes();
										int grandchildNodeCount = grandchildNodes.getLength();
										for (int l = 0; l < grandchildNodeCount; ++l) {
											Node grandchildNode = grandchildNodes.item(l);
											// iterate all childNodes of elements Nodes that contain text ...
											if (grandchildNode != null && grandchildNode.getNodeType() == Node.ELEMENT_NODE) {
												region=grandchildNode.getLocalName();
												// getTextContent joins all descendant text, so
												// several paragraphs inside one region end up in a
												// single string.
												parrafo=grandchildNode.getTextContent();
												Location location=getLocationFromLocalName(localname, region);
												// Example: a header child with display="false" and a
												// region-center grandchild holding "Page 1" maps to
												// HEADER_REGION_CENTER. The location is set
												// inactive, and "Page 1" is added.
												if(display.equalsIgnoreCase("false") && location!=null)
													location.setIs_active(false);
												if(location!=null && !parrafo.isEmpty())
												{
													locatedTextList.add(new LocatedText(parrafo, location));
												}
												parrafo=null;
												region=null;
											}
										}
									}
									localname=null;
								}
							}
						}
					}
				}
			}
			setLocatedTextList(locatedTextList);
		}catch(Exception e){
			getLogger().error("Error loading and processing ODS file");
		}
	}

	/**
	 * Maps the twelve pairs of child name (header, header-left, footer, footer-left) and region
	 * name (region-left, region-center, region-right), compared ignoring case, to a new Location.
	 * Any other pair returns null and the caller skips it. This includes a header-first child, or
	 * a header holding paragraphs directly instead of regions. Both arguments must be non-null.
	 */
	private Location getLocationFromLocalName(final String localname,final String region){
		Location location=null;
		if(localname.equalsIgnoreCase("header") && region.equalsIgnoreCase("region-left")){
			location=new Location(LocSection.HEADER_REGION_LEFT);
		}else
		if(localname.equalsIgnoreCase("header") && region.equalsIgnoreCase("region-center")){
			location=new Location(LocSection.HEADER_REGION_CENTER);
		}else
		if(localname.equalsIgnoreCase("header") && region.equalsIgnoreCase("region-right")){
			location=new Location(LocSection.HEADER_REGION_RIGHT);
		}else
		if(localname.equalsIgnoreCase("header-left") && region.equalsIgnoreCase("region-left")){
			location=new Location(LocSection.HEADER_LEFT_REGION_LEFT);
		}else
		if(localname.equalsIgnoreCase("header-left") && region.equalsIgnoreCase("region-center")){
			location=new Location(LocSection.HEADER_LEFT_REGION_CENTER);
		}else
		if(localname.equalsIgnoreCase("header-left") && region.equalsIgnoreCase("region-right")){
			location=new Location(LocSection.HEADER_LEFT_REGION_RIGHT);
		}else
		if(localname.equalsIgnoreCase("footer") && region.equalsIgnoreCase("region-left")){
			location=new Location(LocSection.FOOTER_REGION_LEFT);
		}else
		if(localname.equalsIgnoreCase("footer") && region.equalsIgnoreCase("region-center")){
			location=new Location(LocSection.FOOTER_REGION_CENTER);
		}else
		if(localname.equalsIgnoreCase("footer") && region.equalsIgnoreCase("region-right")){
			location=new Location(LocSection.FOOTER_REGION_RIGHT);
		}else
		if(localname.equalsIgnoreCase("footer-left") && region.equalsIgnoreCase("region-left")){
			location=new Location(LocSection.FOOTER_LEFT_REGION_LEFT);
		}else
		if(localname.equalsIgnoreCase("footer-left") && region.equalsIgnoreCase("region-center")){
			location=new Location(LocSection.FOOTER_LEFT_REGION_CENTER);
		}else
		if(localname.equalsIgnoreCase("footer-left") && region.equalsIgnoreCase("region-right")){
			location=new Location(LocSection.FOOTER_LEFT_REGION_RIGHT);
		}else
			return null;
		return location;
	}
	
	/**
	 * Runs the extractor on a fixed local file and prints each entry's section, text and active
	 * flag.
	 */
	public static void main(String[] args) throws Exception{
		File resourceToClassify=new File("C:\\Temp\\dcct\\TestPosiblesErrores\\calculo.ods");
		FileInputStream fis =   new FileInputStream(resourceToClassify);
		OpenDocumentSpreadSheetExtractor ods=new OpenDocumentSpreadSheetExtractor(fis);
		for(LocatedText lt: ods.getLocatedTextList()){
			System.out.println(lt.getLocation().getSection()+" - "+lt.getText());
			System.out.println(lt.getLocation().is_active());
		}
	}
	
	
}
