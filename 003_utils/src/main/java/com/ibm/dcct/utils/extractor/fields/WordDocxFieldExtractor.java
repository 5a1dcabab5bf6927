/*
 * Reads header and footer text from a DOCX stream through the POI OPC package and the XWPF
 * document model. The constructor opens the package and prints diagnostics about each package part
 * to standard output. It then appends one FOOTER entry per footer, followed by one HEADER entry
 * per header. Every entry uses the single-argument Location, without a visibility flag. The
 * finished list is then published for getLocatedTextList.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;
import com.ibm.dcct.commons.log.Location.LocSection;

import java.io.FileInputStream;
import java.io.IOException;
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

public class WordDocxFieldExtractor implements FieldExtractor {
	private Logger logger;
	private ArrayList<LocatedText> locatedTextList;
	
	public ArrayList<LocatedText> getLocatedTextList() {
		return locatedTextList;
	}
	
	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList) {
		this.locatedTextList = locatedTextList;
	}
	
	/**
	 * Creates the logger from the runtime class on first use; setLogger replaces it.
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
	 * A void method sharing the interface's name, not a constructor; it does nothing.
	 */
	public void FieldExtractor(FileInputStream is) throws Exception{
	}

	/**
	 * Reads the caller's DOCX stream; on a read failure the list stays null.
	 */
	public WordDocxFieldExtractor (FileInputStream is) {
		ArrayList<LocatedText> locatedTextList = new ArrayList<LocatedText>();

		try {
			OPCPackage pkg=OPCPackage.open(is);
			// The document is built on the package just opened, so the parts listed below are the
			// same ones it reads its headers and footers from.
			XWPFDocument xwpfdocument = new XWPFDocument(pkg);
			// Prints each part's content type and package properties, and for a part with
			// relationships the description reached through its first one.
			List<PackagePart> parts=pkg.getParts();
			for(PackagePart pp : parts){
				System.out.println("do something"+pp.getContentType());
				System.out.println(pp.getPackage().getPackageProperties());
				if(pp.hasRelationships())
					System.out.println(pp.getRelationships().getRelationship(0).getPackage().getPackageProperties().getDescriptionProperty());
				
			}
			// Footers are added before headers, so the list holds all footers first and then all
			// headers, each group in the order XWPF returns them. getText gives each one's whole
			// text as one string.
			Iterator<XWPFFooter> iterFooter= xwpfdocument.getFooterList().iterator();
			while(iterFooter.hasNext()){
				System.out.println(iterFooter);
				locatedTextList.add(new LocatedText(iterFooter.next().getText(),new Location(LocSection.FOOTER)));
			}
			Iterator<XWPFHeader> iterHeader = xwpfdocument.getHeaderList().iterator();
			while(iterHeader.hasNext()){
				System.out.println(iterHeader);
				locatedTextList.add(new LocatedText(iterHeader.next().getText(),new Location(LocSection.HEADER)));
			}
			// Only reached when reading succeeds; on InvalidFormatException or IOException the list
			// stays null.
			setLocatedTextList(locatedTextList);
		} catch (InvalidFormatException e) {
			// Both checked failures are logged with the same message; unchecked exceptions
			// propagate to the caller.
			getLogger().error("Error loading and processing Word file");
		} catch (IOException e) {
			getLogger().error("Error loading and processing Word file");
		}
		
	}
	
}
