/*
 * Reads a binary Excel workbook through Apache POI's HSSF classes and collects the non-blank
 * header and footer section texts of every sheet. Each text is tagged with a Location naming its
 * section. All work happens in the constructor, and the result is then read with
 * getLocatedTextList. When the workbook cannot be read, an IOException is only logged and the list
 * stays null.
 */
package com.ibm.dcct.utils.extractor.fields;

import com.ibm.dcct.commons.log.Location;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * 
 * Estrae datos de excel usando Apache POI
 * 
 *
 */
public class ExcelFieldExtractor implements FieldExtractor {

	private Logger logger;

	private ArrayList<LocatedText> locatedTextList;

	public ArrayList<LocatedText> getLocatedTextList() {
		return locatedTextList;
	}

	public void setLocatedTextList(ArrayList<LocatedText> locatedTextList) {
		this.locatedTextList = locatedTextList;
	}

	/**
	 * Created lazily on first use, so a logger injected through setLogger beforehand is kept.
	 */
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

	public ExcelFieldExtractor(FileInputStream bodyInputStream) {

		// Built locally and published only after every sheet is read, so a read failure leaves the
		// list null.
		ArrayList<LocatedText> locatedTextList = new ArrayList<LocatedText>();

		try {

			// Inicializar el wb apartir del InputStream de la hoja Excel
			HSSFWorkbook wb = new HSSFWorkbook(new POIFSFileSystem(bodyInputStream));

			// Leer los atributos de cada hoja de la hoja del libro
			int numberOfSheets = wb.getNumberOfSheets();

			LocatedText locatedText = null;
			// Sheets are visited in index order, and within each sheet the order is footer left,
			// center, right, then header left, center, right. No sheet index is stored, so the
			// same text on two sheets yields two equal entries.
			for (int index = 0; index < numberOfSheets; index++) {

				HSSFSheet sheet = wb.getSheetAt(index);
				String footerLeft = sheet.getFooter().getLeft();
				// The check uses the trimmed text, so whitespace-only sections are skipped, but
				// the stored text keeps its original spacing.
				if (!footerLeft.trim().equals("")) {
					locatedText = new LocatedText(footerLeft, new Location(
							Location.LocSection.FOOTER_LEFT));
					locatedTextList.add(locatedText);
				}
				String footerCenter = sheet.getFooter().getCenter();
				if (!footerCenter.trim().equals("")) {
					locatedText = new LocatedText(footerCenter, new Location(
							Location.LocSection.FOOTER_CENTER));
					locatedTextList.add(locatedText);
				}
				String footerRight = sheet.getFooter().getRight();
				if (!footerRight.trim().equals("")) {
					locatedText = new LocatedText(footerRight, new Location(
							Location.LocSection.FOOTER_RIGHT));
					locatedTextList.add(locatedText);
				}
				String headerLeft = sheet.getHeader().getLeft();
				if (!headerLeft.trim().equals("")) {
					locatedText = new LocatedText(headerLeft, new Location(
							Location.LocSection.HEADER_LEFT));
					locatedTextList.add(locatedText);
				}
				String headerCenter = sheet.getHeader().getCenter();
				if (!headerCenter.trim().equals("")) {
					locatedText = new LocatedText(headerCenter, new Location(
							Location.LocSection.HEADER_CENTER));
					locatedTextList.add(locatedText);
				}
				String headerRight = sheet.getHeader().getRight();
				if (!headerRight.trim().equals("")) {
					locatedText = new LocatedText(headerRight, new Location(
							Location.LocSection.HEADER_RIGHT));
					locatedTextList.add(locatedText);
				}
			}

			setLocatedTextList(locatedTextList);

		} catch (IOException ex) {
			getLogger().error("Error loading and processing Excel file");
		}

	}

}
