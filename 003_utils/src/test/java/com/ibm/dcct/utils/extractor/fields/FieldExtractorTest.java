package com.ibm.dcct.utils.extractor.fields;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The samples were made with LibreOffice from one text: "Topsecret heading" in the header,
 * "Bottomline closing" in the footer, "Middle body words" in the body. center.xlsx (made with POI)
 * has only "Topsecret heading", in the center part of its header.
 */
public class FieldExtractorTest {

	static FieldExtractor extract(String sample, String mime) throws Exception {
		// The stream is handed over open; this helper does not close it.
		return FieldExtractorFactory.createFieldExtractor(mime, new FileInputStream("src/test/resources/fields/" + sample));
	}

	/** "SECTION text" for each entry, "SECTION hidden text" for inactive ones. */
	static List<String> located(FieldExtractor fe) {
		List<String> out = new ArrayList<String>();
		for (LocatedText lt : fe.getLocatedTextList())
			out.add(lt.getLocation().getSection() + (lt.getLocation().is_active() ? " " : " hidden ") + lt.getText().trim().replaceAll("\\s+", " "));
		return out;
	}

	// Each format gives its header and footer text under its section (a PDF gives all as BODY).
	@Test
	public void headersAndFootersOfEachFormat() throws Exception {
		// Each row is the sample, its mime type, then entries that must be among those found;
		// further entries are allowed.
		String[][] table = {
				{"hf.doc", "application/msword", "ODD_HEADER Topsecret heading", "ODD_FOOTER Bottomline closing"},
				{"hf.ppt", "application/vnd.ms-powerpoint", "PRINT_FOOTER Bottomline closing", "PRINT_FOOTER hidden Hidden slidefoot"},
				{"hf.xls", "application/vnd.ms-excel", "HEADER_LEFT Topsecret heading", "FOOTER_RIGHT Bottomline closing"},
				{"hf.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "ODD_LEFT_HEADER Topsecret heading", "ODD_RIGHT_FOOTER Bottomline closing"},
				{"center.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "HEADER_CENTER Topsecret heading"},
				{"hf.pdf", "application/pdf", "BODY Topsecret heading Middle body words Bottomline closing"},
				{"hf.odt", "application/vnd.oasis.opendocument.text", "HEADER Topsecret heading", "FOOTER Bottomline closing"},
				{"hf.odp", "application/vnd.oasis.opendocument.presentation", "HEADER Topsecret heading", "FOOTER Bottomline closing",
						"FOOTER hidden Hidden slidefoot"},
				{"hf.ods", "application/vnd.oasis.opendocument.spreadsheet", "HEADER_REGION_LEFT Topsecret heading", "FOOTER_REGION_RIGHT Bottomline closing",
						"HEADER_LEFT_REGION_LEFT hidden Hidden evenhead"}};
		for (String[] row : table) {
			List<String> located = located(extract(row[0], row[1]));
			for (String expected : Arrays.copyOfRange(row, 2, row.length))
				assertTrue(row[0] + " " + located, located.contains(expected));
		}
	}

	// A second file gets only its own locations, whether it has no headers or fails to parse.
	@Test
	public void secondFileGetsOnlyItsOwnLocations() throws Exception {
		FieldExtractor first = extract("hf.doc", "application/msword");
		// noheader.doc gives empty FIRST_HEADER and FIRST_FOOTER entries and nothing of the first
		// file.
		assertEquals(Arrays.asList("FIRST_HEADER ", "FIRST_FOOTER "), located(extract("noheader.doc", "application/msword")));
		assertTrue(located(first).contains("ODD_HEADER Topsecret heading"));

		first = extract("hf.xls", "application/vnd.ms-excel");
		// A PDF read as Excel fails to parse and gives a null list, not an empty one.
		assertNull(extract("hf.pdf", "application/vnd.ms-excel").getLocatedTextList());
		assertFalse(first.getLocatedTextList().isEmpty());
	}
}
