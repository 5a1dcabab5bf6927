/*
 * Reads an OOXML (.xlsx) workbook through Apache POI's XSSF classes and collects the non-empty
 * header and footer section texts of every sheet. Each text is tagged with a Location naming its
 * variant and position. Per sheet it checks 24 sections: left, center and right of the even, odd,
 * first-page and default header and footer. Extraction runs entirely in the constructor, and the
 * result is read with getLocatedTextList. A read failure raising IOException is logged and leaves
 * the list null.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelXMLFieldExtractor implements FieldExtractor {

	private Logger logger;
	
    /**
     * Remains null until the constructor has read every sheet without an IOException.
     */
    private ArrayList<LocatedText> locatedTextList;
	
	public ArrayList<LocatedText> getLocatedTextList() {
		return locatedTextList;
	}

	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList) {
		this.locatedTextList = locatedTextList;
	}

	/**
	 * Created lazily on first use, so a logger set beforehand through setLogger is kept.
	 */
	public Logger getLogger() {
		if (logger==null){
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

	public ExcelXMLFieldExtractor(FileInputStream bodyInputStream) {
		 // Built locally and published only after every sheet is read, so a read failure leaves
		 // the list null.
		 ArrayList<LocatedText> locatedTextList = new ArrayList<LocatedText>();
		
    
		try {
			

			// Reads the whole stream as an OOXML package. An exception other than IOException, for
			// example from input in another format, is not caught here and propagates to the
			// caller.
			XSSFWorkbook xssfworkbook = new XSSFWorkbook(bodyInputStream);

			// Leer los atributos de cada hoja de la hoja del libro
			int numberOfSheets = xssfworkbook.getNumberOfSheets();

			
		
			// Entries are appended sheet by sheet in index order. No sheet index is stored, so
			// identical texts on different sheets produce separate, equal entries.
			for (int index = 0; index < numberOfSheets; index++) {

				XSSFSheet sheet = xssfworkbook.getSheetAt(index);
				
				// Unlike the binary Excel extractor, this test does not trim, so a section holding
				// only spaces is still recorded.
				if (!sheet.getEvenFooter().getLeft().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getEvenFooter().getLeft(), new Location(Location.LocSection.EVEN_LEFT_FOOTER)));
				}
				if (!sheet.getEvenFooter().getCenter().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getEvenFooter().getCenter(), new Location(Location.LocSection.EVEN_CENTER_FOOTER)));
				}
				if (!sheet.getEvenFooter().getRight().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getEvenFooter().getRight(), new Location(Location.LocSection.EVEN_RIGHT_FOOTER)));
				}
				if (!sheet.getEvenHeader().getLeft().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getEvenHeader().getLeft(), new Location(Location.LocSection.EVEN_LEFT_HEADER)));
				}
				if (!sheet.getEvenHeader().getCenter().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getEvenHeader().getCenter(), new Location(Location.LocSection.EVEN_CENTER_HEADER)));
				}
				if (!sheet.getEvenHeader().getRight().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getEvenHeader().getRight(), new Location(Location.LocSection.EVEN_RIGHT_HEADER)));
				}

				// For odd and first-page sections the center is checked before left and right, so
				// list order differs from the even sections. Code that relies on position in the
				// list must account for this.
				if (!sheet.getOddFooter().getCenter().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getOddFooter().getCenter(), new Location(Location.LocSection.ODD_CENTER_FOOTER)));
				}
				if (!sheet.getOddFooter().getLeft().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getOddFooter().getLeft(), new Location(Location.LocSection.ODD_LEFT_FOOTER)));
				}
				if (!sheet.getOddFooter().getRight().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getOddFooter().getRight(), new Location(Location.LocSection.ODD_RIGHT_FOOTER)));
				}

				if (!sheet.getOddHeader().getCenter().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getOddHeader().getCenter(), new Location(Location.LocSection.ODD_CENTER_HEADER)));
				}
				if (!sheet.getOddHeader().getLeft().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getOddHeader().getLeft(), new Location(Location.LocSection.ODD_LEFT_HEADER)));
				}
				if (!sheet.getOddHeader().getRight().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getOddHeader().getRight(), new Location(Location.LocSection.ODD_RIGHT_HEADER)));
				}

				if (!sheet.getFirstFooter().getCenter().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getFirstFooter().getCenter(), new Location(Location.LocSection.FIRST_CENTER_FOOTER)));
				}
				if (!sheet.getFirstFooter().getLeft().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getFirstFooter().getLeft(), new Location(Location.LocSection.FIRST_LEFT_FOOTER)));
				}
				if (!sheet.getFirstFooter().getRight().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getFirstFooter().getRight(), new Location(Location.LocSection.FIRST_RIGHT_FOOTER)));
				}

				if (!sheet.getFirstHeader().getCenter().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getFirstHeader().getCenter(), new Location(Location.LocSection.FIRST_CENTER_HEADER)));
				}
				if (!sheet.getFirstHeader().getRight().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getFirstHeader().getRight(), new Location(Location.LocSection.FIRST_RIGHT_HEADER)));
				}
				if (!sheet.getFirstHeader().getLeft().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getFirstHeader().getLeft(), new Location(Location.LocSection.FIRST_LEFT_HEADER)));
				}
				// The default header and footer are checked last, after the three variant groups,
				// with left first and center last.
				if (!sheet.getFooter().getLeft().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getFooter().getLeft(), new Location(Location.LocSection.FOOTER_LEFT)));
				}
				if (!sheet.getFooter().getRight().isEmpty()) {
					locatedTextList.add(
							new LocatedText(sheet.getFooter().getRight(), new Location(Location.LocSection.FOOTER_RIGHT)));
				}
				if (!sheet.getFooter().getCenter().isEmpty()) {
					locatedTextList.add(
							new LocatedText(sheet.getFooter().getCenter(), new Location(Location.LocSection.FOOTER_CENTER)));
				}
				if (!sheet.getHeader().getLeft().isEmpty()) {
					locatedTextList.add(new LocatedText(sheet.getHeader().getLeft(), new Location(Location.LocSection.HEADER_LEFT)));
				}
				if (!sheet.getHeader().getRight().isEmpty()) {
					locatedTextList.add(
							new LocatedText(sheet.getHeader().getRight(), new Location(Location.LocSection.HEADER_RIGHT)));
				}
				if (!sheet.getHeader().getCenter().isEmpty()) {
					locatedTextList.add(
							new LocatedText(sheet.getHeader().getCenter(), new Location(Location.LocSection.HEADER_CENTER)));
				}

			}
			
			// Reached only after all sheets are read, so a failure midway publishes nothing rather
			// than a partial list.
			setLocatedTextList(locatedTextList);
		

		} catch (IOException ex) {
			getLogger().error("Error loading and processing Excel File");
		}

	}

	

}
