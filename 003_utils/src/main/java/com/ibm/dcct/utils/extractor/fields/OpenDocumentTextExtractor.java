package com.ibm.dcct.utils.extractor.fields;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * Extractor for ODT files; it reads nothing from the stream and publishes an empty list.
 */
public class OpenDocumentTextExtractor implements FieldExtractor{

	
	private Logger logger;
	/**
	 * Static, so every instance shares whichever list was set last.
	 */
	private static ArrayList<LocatedText> locatedTextList;
	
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
	 * Returns the list shared by all instances; it is null until a constructor runs.
	 */
	public ArrayList<LocatedText> getLocatedTextList() {
		return locatedTextList;
	}

	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList) {
		this.locatedTextList = locatedTextList;
	}

	/**
	 * The stream is not read or closed here; the caller keeps ownership of it.
	 */
	public OpenDocumentTextExtractor (FileInputStream is) {
		ArrayList<LocatedText> locatedTextList=new ArrayList<LocatedText>();
		try{
			// Publishes an empty list, replacing any list an earlier instance set.
			setLocatedTextList(locatedTextList);
		}catch(Exception e){
			getLogger().error("Error loading and processing ODT file");
		}
	}
	
	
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
