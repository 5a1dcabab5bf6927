package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.pdfbox.cos.COSDocument;
import org.apache.pdfbox.pdfparser.PDFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;

/**
 * Extracts all text of a PDF as a single BODY entry using PDFBox.
 */
public class PDFFieldExtractor implements FieldExtractor {

	private Logger logger;

	private ArrayList<LocatedText> locatedTextList;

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

	public void FieldExtractor(FileInputStream is)throws Exception{	}

	public PDFFieldExtractor (FileInputStream is) {
		ArrayList<LocatedText> locatedTextList=new ArrayList<LocatedText>();
		try{
			
			// Creates a PDF Parser instance passing by a FileInputStream
			PDFParser pdfParser = new PDFParser(is);
			
			//Method for parsing the document and generating a COS Document
            pdfParser.parse();
            
            //Document is the central class for retrieving PDF text
            COSDocument cosdoc = pdfParser.getDocument();
			
            //Allows for PDF text
			PDFTextStripper pdfStripper = new PDFTextStripper();
			// The PDDocument wraps the same COSDocument, so both are closed after text extraction
			// and never before it.
			PDDocument pdDoc = new PDDocument(cosdoc);
			// getText returns the whole document's text as one string; page boundaries are not
			// kept apart in the result.
			String parsedText = pdfStripper.getText(pdDoc);
			if( cosdoc != null ){
                cosdoc.close();
            }
            if( pdDoc != null ){
                pdDoc.close();
            }
            
            // One entry per file: all text goes under BODY, with no header or footer split.
            locatedTextList.add(new LocatedText(parsedText,new Location(Location.LocSection.BODY)));
			// Only reached when parsing succeeds; on IOException the list stays null.
			setLocatedTextList(locatedTextList);
			
		}catch(IOException e){
			getLogger().error("Error loading and processing pdf file");
		}
		
	}

}
