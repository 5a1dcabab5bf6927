package com.ibm.dcct.utils.extractor.fields;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import lombok.Getter;
import lombok.Setter;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.FileInformationBlock;
import org.apache.poi.hwpf.model.GenericPropertyNode;
import org.apache.poi.hwpf.model.PlexOfCps;
import org.apache.poi.hwpf.usermodel.Range;

/**
 * Reads the header and footer texts of a Word document. plcfHdd holds pairs of character positions
 * into the header story range, one pair per story.
 */
public final class WordHeadersAndFooters {

	@Getter
	@Setter
	private Range headerStories;

	@Setter
	private PlexOfCps plcfHdd;

	@Getter
	@Setter
	private boolean stripFields = false;

	public WordHeadersAndFooters(HWPFDocument doc) {
		headerStories = doc.getHeaderStoryRange();
		FileInformationBlock fib = doc.getFileInformationBlock();
		// A file with no header table leaves plcfHdd null, so every getAt call returns "".
		if (fib.getPlcfHddSize() == 0)
			return;

		// The last argument is the per-entry data size; 0 means each entry is only a start and end
		// position.
		plcfHdd = new PlexOfCps(doc.getTableStream(), fib
				.getPlcfHddOffset(), fib.getPlcfHddSize(), 0);
	}

	public String getAt(int plcfHddIndex) {
		if (plcfHdd == null)
			return "";

		GenericPropertyNode prop = plcfHdd.getProperty(plcfHddIndex);
		// A story whose start equals its end is empty and gives "".
		if (prop.getStart() == prop.getEnd())
			return "";

		// The positions are offsets into the header story text, not into the whole document.
		String text = headerStories.text().substring(prop.getStart(),
				prop.getEnd());
		if (stripFields) {
			// When stripFields is set, the "\r\r" check below is skipped and field codes are
			// removed instead.
			return Range.stripFields(text);
		} else if (text.equals("\r\r"))
			return "";
		return text;
	}

	public Range getRange() {
		return headerStories;
	}

	public PlexOfCps getPlcfHdd() {
		return plcfHdd;
	}

	/**
	 * Reads the same flag as the Lombok isStripFields and setStripFields accessors.
	 */
	public boolean areFieldsStripped() {
		return stripFields;
	}

	public void setAreFieldsStripped(boolean stripFields) {
		this.stripFields = stripFields;
	}

	/**
	 * get first header, based on fib.
	 * 
	 * @return the first header as String
	 */
	public String getFirstHeader() {
		return getAt(10); // 10 is the index of First Page Header, as
		// documented in the fib
	}

	/**
	 * get first footer, based on fib.
	 * 
	 * @return the first footer as String
	 */
	public String getFirstFooter() {
		return getAt(11); // 11 is the index of First Page Footer, as documented
		// in the fib
	}

	/**
	 * get all odd headers, based on fib.
	 * 
	 * @return an ArrayList of Strings containing the odd headers.
	 */
	public Collection<String> getOddHeaders() {
		// The loop stops one entry short of the table length. With 19 entries, odd headers are
		// read at 7 and 13, because 19 fails i < 18.
		ArrayList<String> oddHeaders = new ArrayList<String>();
		// 7 is the index of First Odd Header, as documented in the
		// fib..
		// 6 is the amount of headers, so the next odd header is 6th position
		// again..
		for (int i = 7; getPlcfHdd() != null && i < getPlcfHdd().length() - 1; i += 6) { 
			oddHeaders.add(getAt(i));
		}
		return oddHeaders;
	}

	/**
	 * get all even headers, based on fib.
	 * 
	 * @return an ArrayList of Strings containing the even headers.
	 */
	public Collection<String> getEvenHeaders() {
		ArrayList<String> evenHeaders = new ArrayList<String>();
		// 6 is the index of First Even Header, as documented in the
		// fib..
		// 6 is the amount of headers, so the next even header is 6th position
		// again..
		for (int i = 6; getPlcfHdd() != null && i < getPlcfHdd().length() - 1; i += 6) { 
			evenHeaders.add(getAt(i));
		}
		return evenHeaders;
	}

	/**
	 * get all even footers, based on fib.
	 * 
	 * @return an ArrayList of Strings containing the even footers.
	 */
	public Collection<String> getEvenFooters() {
		ArrayList<String> evenFooters = new ArrayList<String>();
		// 8 is the index of First Even Footer, as documented in the
		// fib..
		// 6 is the amount of headers, so the next even footer is 6th position
		// again..
		for (int i = 8; getPlcfHdd() != null && i < getPlcfHdd().length() - 1; i += 6) {
			evenFooters.add(getAt(i));
		}
		return evenFooters;
	}

	/**
	 * get all odd footers, based on fib.
	 * 
	 * @return an ArrayList of Strings containing the odd footers.
	 */
	public Collection<String> getOddFooters() {
		ArrayList<String> oddFooters = new ArrayList<String>();
		// 9 is the index of First Odd Footer, as documented in the
		// fib..
		// 6 is the amount of headers, so the next odd footer is 6th position
		// again..
		for (int i = 9; getPlcfHdd() != null && i < getPlcfHdd().length() - 1; i += 6) { 
			oddFooters.add(getAt(i));
		}
		return oddFooters;
	}

	public static void main(String[] args) throws IOException {
		File resourceToClassify = new File("/temp/dcct/TestNuevos/c.doc");
		FileInputStream is = new FileInputStream(resourceToClassify);
		HWPFDocument d = new HWPFDocument(is);

		WordHeadersAndFooters tw = new WordHeadersAndFooters(d);
		System.out.println("First Footer: "+tw.getFirstFooter());
		System.out.println("First Header:"+tw.getFirstHeader());
		System.out.println("Even Footers: "+tw.getEvenFooters());
		System.out.println("Odd Footers: "+tw.getOddFooters());
		System.out.println("Even Headers: "+tw.getEvenHeaders());
		System.out.println("Odd Headers: "+tw.getOddHeaders());
	}
}
