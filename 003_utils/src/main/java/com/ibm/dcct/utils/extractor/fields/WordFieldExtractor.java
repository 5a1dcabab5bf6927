/*
 * Reads header and footer text from a binary Word stream through POI's HWPF model and a
 * WordHeadersAndFooters helper built on the same document. The constructor appends entries in a
 * fixed order: first header, first footer, then the odd headers, even headers, odd footers and
 * even footers, each tagged with its section. Strings are added as the helper returns them, with
 * no emptiness check. The list is published only after all six groups are in.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;
import com.ibm.dcct.commons.log.Location.LocSection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.HeaderStories;

public class WordFieldExtractor implements FieldExtractor{
	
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
	 * A void method sharing the interface's name, not a constructor; its body is empty.
	 */
	public void FieldExtractor(FileInputStream is) throws Exception{
	}

	@SuppressWarnings("deprecation")
	public WordFieldExtractor (FileInputStream is) {
		
		try{
			// Open the file
			HWPFDocument d= new HWPFDocument(is);
			HeaderStories hs = new HeaderStories(d);
			WordHeadersAndFooters whf = new WordHeadersAndFooters(d);			
			// Unlike the other extractors, the list is created inside the try, after the document
			// loads; either way the field stays null when loading fails.
			ArrayList<LocatedText> locatedTextList=new ArrayList<LocatedText>();
			
			locatedTextList.add(new LocatedText(whf.getFirstHeader(),new Location(LocSection.FIRST_HEADER)));
			locatedTextList.add(new LocatedText(whf.getFirstFooter(),new Location(LocSection.FIRST_FOOTER)));
			for(String txt:whf.getOddHeaders()){
				locatedTextList.add(new LocatedText(txt,new Location(LocSection.ODD_HEADER)));
			}			
			for(String txt:whf.getEvenHeaders()){
				locatedTextList.add(new LocatedText(txt,new Location(LocSection.EVEN_HEADER)));
			}			
			for(String txt:whf.getOddFooters()){
				locatedTextList.add(new LocatedText(txt,new Location(LocSection.ODD_FOOTER)));
			}			
			for(String txt:whf.getEvenFooters()){
				locatedTextList.add(new LocatedText(txt,new Location(LocSection.EVEN_FOOTER)));
			}
			
			// Only reached when reading succeeds; on IOException the list stays null.
			setLocatedTextList(locatedTextList);
		} catch (IOException e) {
			// Only IOException is caught; other exceptions from reading the document reach the
			// caller.
			getLogger().error("Error loading and processing Word file");
		}
		
	}
	
	/**
	 * Builds an extractor from a fixed path and prints nothing, so only whether construction
	 * completes can be observed.
	 */
	public static void main(String[] args) throws Exception{
		File resourceToClassify=new File("/temp/dcct/TestNuevos/c.doc");
		FileInputStream fis =   new FileInputStream(resourceToClassify);
		FileInputStream is2=new FileInputStream(resourceToClassify);
		WordFieldExtractor extractor=new WordFieldExtractor(is2);
	}
}
