package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;
import com.ibm.dcct.commons.log.Location.LocSection;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFFooter;
import org.apache.poi.xwpf.usermodel.XWPFHeader;

/**
 * Collects header and footer text of a DOCX file as LocatedText entries.
 */
public class WordDocxFieldExtractor implements FieldExtractor {
	private Logger logger;
	/**
	 * Static, so every instance shares whichever list was set last.
	 */
	private static ArrayList<LocatedText> locatedTextList;
	
	public ArrayList<LocatedText> getLocatedTextList() {
		return locatedTextList;
	}
	
	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList) {
		this.locatedTextList = locatedTextList;
	}
	
	public 	Logger getLogger(){
		if(logger==null)
			logger=Logger.getLogger(getClass());
		return logger;
	}
	
	public void setLogger(Logger logger) {
		this.logger = logger;
	}
	
	
	public void FieldExtractor(FileInputStream is) throws Exception{
	}

	/**
	 * The stream argument is not read; the file comes from the fixed path built below.
	 */
	public WordDocxFieldExtractor (FileInputStream is) {
		ArrayList<LocatedText> locatedTextList = new ArrayList<LocatedText>();
		String path="C:\\Documents and Settings\\Administrator\\My Documents\\Mis Documentos - Paula\\CIOLabs\\Archivos de Prueba\\";
		String filenameDOCX = path+"lorem-ipsum.docx";
		// This document is created empty and is not tied to the opened package, so its header and
		// footer lists come from this new instance.
		XWPFDocument xwpfdocument = new XWPFDocument();

		try {
			OPCPackage pkg=OPCPackage.open(filenameDOCX);
			// Prints each part's content type and package properties; getRelationship(0) expects
			// each part to have at least one relationship.
			List<PackagePart> parts=pkg.getParts();
			for(PackagePart pp : parts){
				System.out.println("do something"+pp.getContentType());
				System.out.println(pp.getPackage().getPackageProperties());
				System.out.println(pp.getRelationships().getRelationship(0).getPackage().getPackageProperties().getDescriptionProperty());
				
			}
			Iterator<XWPFFooter> iterFooter= xwpfdocument.getFooterList().iterator();
			// The loop never calls next(), so it only ends if the list is empty.
			while(iterFooter.hasNext()){
				System.out.println(iterFooter);
				// Stores the iterator's toString, not the footer text.
				locatedTextList.add(new LocatedText(iterFooter.toString(),new Location(LocSection.FOOTER)));
			}
			Iterator<XWPFHeader> iterHeader = xwpfdocument.getHeaderList().iterator();
			while(iterHeader.hasNext()){
				System.out.println(iterHeader);
				locatedTextList.add(new LocatedText(iterHeader.toString(),new Location(LocSection.HEADER)));
			}
			// Only reached when opening succeeds; on InvalidFormatException the shared list keeps
			// its previous value.
			setLocatedTextList(locatedTextList);
		} catch (InvalidFormatException e) {
			getLogger().error("Error loading and processing Word file");
		}
		
	}
	
}
