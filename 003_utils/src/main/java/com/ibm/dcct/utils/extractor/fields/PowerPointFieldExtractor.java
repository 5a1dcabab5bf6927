/*
 * Gathers header, footer and master text from a binary PowerPoint stream loaded with the POI
 * slideshow model. The constructor makes four passes that append to one list. It reads the
 * document-wide slide header and footer, then each slide's own header and footer. Next it takes
 * the text runs of each slide master, picked by position. Last it takes every text run of each
 * title master. The list is published only after all four passes finish.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;
import com.ibm.dcct.commons.log.Location.LocSection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.poi.hslf.model.HeadersFooters;
import org.apache.poi.hslf.model.Slide;
import org.apache.poi.hslf.model.SlideMaster;
import org.apache.poi.hslf.model.TextRun;
import org.apache.poi.hslf.usermodel.SlideShow;

public class PowerPointFieldExtractor implements FieldExtractor {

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

	public PowerPointFieldExtractor (FileInputStream is) {
		ArrayList<LocatedText> locatedTextList=new ArrayList<LocatedText>();
		try{
			SlideShow ppt = new SlideShow(is);
			// The caller's stream is closed right after loading, so it cannot be reused once this
			// constructor returns.
			is.close();
				
			//todas las diapositivas de la presentacion
			Slide[] slide = ppt.getSlides();
			
			/** Get the Notes, Slides, Headers and Footers Holder for the PowerPoint document.
			 * The returned object is always not null,
			 * but individual values in it (such as the id field of the DateAndTimeBox) might be null.
			 * */
			HeadersFooters headersFooters=ppt.getSlideHeadersFooters();
			boolean isFooterVisible=headersFooters.isFooterVisible();
			String footerText=headersFooters.getFooterText();
			// Document-wide texts are trimmed and keep their visibility flag. A null text adds
			// nothing, but an empty one is still added.
			if(footerText!=null)
				locatedTextList.add(new LocatedText(footerText.trim(), new Location(LocSection.FOOTER, isFooterVisible)));
			boolean isHeaderVisible=headersFooters.isHeaderVisible();
			String headerText=headersFooters.getHeaderText();
			if(headerText!=null)
				locatedTextList.add(new LocatedText(headerText.trim(), new Location(LocSection.HEADER, isHeaderVisible)));
			
			/**Now, the headers and footers of each slide*/
			for(int i=0; i<slide.length; i++){
				HeadersFooters slideHeadersFooters=slide[i].getHeadersFooters();
				isFooterVisible=slideHeadersFooters.isFooterVisible();
				footerText=slideHeadersFooters.getFooterText();
				// Per-slide texts go to the PRINT_ sections and, unlike the document-wide ones,
				// are not trimmed.
				if(footerText!=null)	
					locatedTextList.add(new LocatedText(footerText,new Location(LocSection.PRINT_FOOTER,isFooterVisible)));
				
				headerText=slideHeadersFooters.getHeaderText();
				isHeaderVisible=slideHeadersFooters.isHeaderVisible();
				if(headerText!=null)
					locatedTextList.add(new LocatedText(headerText,new Location(LocSection.PRINT_HEADER,isHeaderVisible)));
			}

			//Get the Text Runs from the Slide Master that correspond to elements from the Master Slide footers 
			for(int i=0; i<ppt.getSlidesMasters().length; i++){
				SlideMaster master=ppt.getSlidesMasters()[i];
				int n=master.getTextRuns().length;
				// Runs are chosen by index. Index 0 goes to MASTER_SLIDE_HEADER, 1 and every index
				// above 4 go to MASTER_SLIDE, and 3 goes to MASTER_SLIDE_FOOTER. Indices 2 and 4
				// add no entry. A master with six runs therefore yields entries for indices 0, 1,
				// 3 and 5.
				for(int k=0; k< n; k++){
					if((k==0) &&(master.getTextRuns()[0]!=null))
						locatedTextList.add(new LocatedText(master.getTextRuns()[0].getText(),new Location(LocSection.MASTER_SLIDE_HEADER)));
					else if((k==1) &&(ppt.getSlidesMasters()[i].getTextRuns()[1]!=null))
						locatedTextList.add(new LocatedText(master.getTextRuns()[1].getText(),new Location(LocSection.MASTER_SLIDE)));
					else if((k==2) &&(master.getTextRuns()[2]!=null)){
						TextRun dateTxt=master.getTextRuns()[2];
					}else if((k==3) &&(master.getTextRuns()[3]!=null))
						locatedTextList.add(new LocatedText(master.getTextRuns()[3].getText(),new Location(LocSection.MASTER_SLIDE_FOOTER)));
					else if((k>4) &&(master.getTextRuns()[k]!=null))
						locatedTextList.add(new LocatedText(master.getTextRuns()[k].getText(),new Location(LocSection.MASTER_SLIDE)));
				}
			}
			// Unlike the slide masters, each title-master run is added with its raw text, with no
			// selection by index.
			for(int t=0; t<ppt.getTitleMasters().length; t++){
				for(int v=0; v<ppt.getTitleMasters()[t].getTextRuns().length; v++){
					locatedTextList.add(new LocatedText(ppt.getTitleMasters()[t].getTextRuns()[v].getRawText(), new Location(LocSection.MASTER_SLIDE)));
				}
			}
			
			// Only reached when loading succeeds; on IOException the list stays null.
			setLocatedTextList(locatedTextList);
		}
		catch (IOException e)
		{
			// Only IOException is caught; any other exception thrown while loading or reading
			// reaches the caller.
			getLogger().error("Error loading and processing PowePoint file");
		}

	}
	
	/**
	 * Runs the extractor on a fixed local file, prints each entry's section, text and active flag,
	 * then prints a closing marker.
	 */
	public static void main(String[] args) throws Exception{
		File resourceToClassify=new File("C:\\Temp\\dcct\\How to Use Social Software in to Lead at IBM - Apr09.ppt");
		FileInputStream fis =   new FileInputStream(resourceToClassify);
		PowerPointFieldExtractor extractor=new PowerPointFieldExtractor( fis);
		for(LocatedText lt: extractor.getLocatedTextList()){
			System.out.println(lt.getLocation().getSection()+" - "+lt.getText());
			System.out.println(lt.getLocation().is_active());
		}
		System.out.println("end");
	}
	
}
