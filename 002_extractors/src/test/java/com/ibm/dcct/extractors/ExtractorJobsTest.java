package com.ibm.dcct.extractors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dcct.extractors.builder.ExtractorBuilder;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;
import com.ibm.dcct.extractors.ms.ppt.PptToTxtExtractor;
import com.ibm.dcct.extractors.ms.xls.XlsToTxtExtractor;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hslf.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Each job runs as a caller runs it, for all three output types. The samples carry "Body text
 * alpha", "Header text bravo" and "Footer text charlie" (and "Notes text delta" in the .odp).
 * LibreOffice saved the .xls, .xlsx and .ods from one spreadsheet (sheets "Sheet kilo" and "Sheet
 * lima" with "Cell juliet", a comment "Comment text golf" on A1, 42 in C1, =C1*2 in A2), the .ppt
 * and .pptx from the .odp with a slide comment added, and the .odt, .pdf and .rtf from one text
 * document ("Second paragraph echo", the .odt with the comment); all but .odp and .rtf have the
 * title "Title hotel".
 */
public class ExtractorJobsTest {

	/**
	 * MIME types handed to FileFormat.fromString; the builder picks the extractor by type, not by
	 * file name.
	 */
	private static final String ODP = "application/vnd.oasis.opendocument.presentation";
	private static final String XLS = "application/vnd.ms-excel";
	private static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
	private static final String PPT = "application/vnd.ms-powerpoint";
	private static final String PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
	private static final String ODT = "application/vnd.oasis.opendocument.text";
	private static final String ODS = "application/vnd.oasis.opendocument.spreadsheet";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The options of the settings file, with the named ones switched. */
	private static Map<String, Boolean> options(String... switched) {
		// Copied so that switching an option leaves the settings singleton's map unchanged.
		Map<String, Boolean> options = new HashMap<String, Boolean>(Settings.getInstance().getPropertiesMap());
		for (String key : switched) {
			// Each switched key must be in the settings file, or unboxing throws. The tests rely
			// on what that file holds: for example INCLUDE_HEADERS must load as true and
			// icm.group.footer as false.
			options.put(key, !options.get(key));
		}
		return options;
	}

	/** A fresh copy of the sample in the temporary folder. */
	private File copy(String resource) throws Exception {
		// Every extraction reads an untouched copy, with its output beside it. REPLACE_EXISTING
		// lets one test copy the same sample many times.
		File in = new File(tmp.getRoot(), resource);
		InputStream sample = getClass().getResourceAsStream("/" + resource);
		Files.copy(sample, in.toPath(), StandardCopyOption.REPLACE_EXISTING);
		sample.close();
		return in;
	}

	/**
	 * Extracts a fresh copy of the sample, through getContent with the given options, or through
	 * extract() when options is null, and returns the output.
	 */
	private String extract(String resource, String mime, OutputType type, Map<String, Boolean> options) throws Exception {
		File in = copy(resource);
		Extractor extractor = new ExtractorBuilder().setFormat(FileFormat.fromString(mime)).setOutput(type, in).getExtractor();
		// extract() is given no output name, so this is the path the extractors must write to by
		// default.
		File out = new File(in.getPath() + (type == OutputType.PLAIN_TEXT ? ".txt" : ".xml"));
		if (options == null) {
			extractor.extract();
		} else {
			// The single external property's value is what every job looks for in the output.
			extractor.getContent(out.getPath(), options, Collections.singletonMap("source", "external-value"));
		}
		// XML output is read as UTF-16 and text output in the platform charset, matching how each
		// is written.
		return new String(Files.readAllBytes(out.toPath()), type == OutputType.PLAIN_TEXT ? Charset.defaultCharset()
				: Charset.forName("UTF-16"));
	}

	private void assertJob(String resource, String mime, String... texts) throws Exception {
		for (OutputType type : OutputType.values()) {
			String result = extract(resource, mime, type, options());
			for (String text : texts) {
				assertTrue(resource + " " + type + " lacks " + text + ":\n" + result, result.contains(text));
			}
		}
	}

	/** Word 97-2003. */
	@Test
	public void doc() throws Exception {
		assertJob("sample.doc", "application/msword", "Body text alpha", "Header text bravo", "Footer text charlie", "external-value");
		String text = extract("sample.doc", "application/msword", OutputType.PLAIN_TEXT, options());
		// Plain text output prints the result flags as "Name = value" lines.
		assertTrue(text, text.contains("ContainsExtractedText = true") && text.contains("ContainsExtractedHeader = true")
				&& text.contains("ContainsExtractedFooter = true"));
	}

	/**
	 * An RTF, or an HTML page saved as UTF-16 (as a word processor saves it), with a .doc
	 * name goes to the RTF or HTML extractors.
	 */
	@Test
	public void rtfOrHtmlSavedAsDoc() throws Exception {
		assertJob("rtf-saved-as.doc", "application/msword", "Body text alpha", "application/rtf");
		assertJob("html-saved-as.doc", "application/msword", "Body text alpha", "text/html");
	}

	/** A zipped file with a .doc name that the Word 2007+ extractors cannot read fails for every output. */
	@Test
	public void otherZipSavedAsDoc() throws Exception {
		for (OutputType type : OutputType.values()) {
			try {
				// The Word 2007+ extractors cannot read a spreadsheet package, and no other
				// fallback takes it.
				extract("sample.xlsx", "application/msword", type, options());
				fail(type + " gave no error");
			} catch (ExtractionException e) {
			}
		}
	}

	/** Custom properties that cannot be read leave the nested metadata closed before the page. */
	@Test
	public void docUnreadableCustomProperties() throws Exception {
		String xml = extract("custom-no-dictionary.doc", "application/msword", OutputType.NESTED_XML, options());
		// indexOf greater than 0 first shows that a closing metadata tag exists at all.
		assertTrue(xml, xml.contains("Body text alpha") && xml.indexOf("</metadata>") > 0
				&& xml.indexOf("</metadata>") < xml.indexOf("<page"));
	}

	/** Word 2007+. */
	@Test
	public void docx() throws Exception {
		assertJob("sample.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "Body text alpha",
				"Header text bravo", "Footer text charlie", "external-value");
	}

	/** INCLUDE_HEADERS and INCLUDE_FOOTERS off leave headers and footers out of every output. */
	@Test
	public void wordHeaderFooterOptions() throws Exception {
		for (String[] job : new String[][] { { "sample.doc", "application/msword" },
				{ "sample.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" } }) {
			for (OutputType type : OutputType.values()) {
				String result = extract(job[0], job[1], type, options("INCLUDE_HEADERS", "INCLUDE_FOOTERS"));
				assertTrue(job[0] + " " + type + ":\n" + result, result.contains("Body text alpha")
						&& !result.contains("Header text bravo") && !result.contains("Footer text charlie"));
			}
		}
	}

	/** Excel 97-2003. */
	@Test
	public void xls() throws Exception {
		assertJob("sample.xls", XLS, "Sheet kilo", "Body text alpha", "Comment text golf", "Cell juliet", "Header text bravo",
				"Footer text charlie", "Title hotel", "external-value");
	}

	/** An .xlsx, or an .ods, given the .xls type goes on to the xlsx, then the ods extractors. */
	@Test
	public void xlsFallback() throws Exception {
		assertJob("sample.xlsx", XLS, "Body text alpha", "Cell juliet", "Header text bravo");
		assertJob("sample.ods", XLS, "Body text alpha", "Cell juliet", "Header text bravo");
	}

	/** Excel 2007+; the flat output keeps one row's text apart from the next, and the input as it was. */
	@Test
	public void xlsx() throws Exception {
		assertJob("sample.xlsx", XLSX, "Body text alpha", "Cell juliet", "Header text bravo", "Footer text charlie", "Title hotel",
				"external-value");
		// C1 holds 42 and A2 holds =C1*2, which evaluates to 84. The space between them keeps row
		// one's last cell apart from row two's first.
		assertTrue(extract("sample.xlsx", XLSX, OutputType.FLAT_XML, options()).contains("42 84"));
		// Extraction must leave the input byte for byte as it was.
		assertArrayEquals(IOUtils.toByteArray(getClass().getResourceAsStream("/sample.xlsx")),
				Files.readAllBytes(new File(tmp.getRoot(), "sample.xlsx").toPath()));
	}

	/** Sheet names, headers, footers, comments, formula results and blank cells follow their options. */
	@Test
	public void spreadsheetOptions() throws Exception {
		for (String resource : new String[] { "sample.xls", "sample.xlsx" }) {
			// Only ".xlsx" ends in "x", so the type follows the sample.
			String mime = resource.endsWith("x") ? XLSX : XLS;
			String all = extract(resource, mime, OutputType.PLAIN_TEXT, options());
			// All six options are switched off at once, so each expected string must vanish from
			// "none".
			String none = extract(resource, mime, OutputType.PLAIN_TEXT, options("INCLUDE_SHEET_NAMES", "INCLUDE_HEADERS",
					"INCLUDE_FOOTERS", "INCLUDE_COMMENTS", "EVALUATE_FORMULAS", "INCLUDE_BLANK_CELLS"));
			// "\n84 " shows the evaluated formula at the head of the second row. With
			// EVALUATE_FORMULAS off, the formula text "C1*2" appears in its place.
			for (String text : new String[] { "Sheet kilo", "Header text bravo", "Footer text charlie", "Comment text golf", "\n84 ",
					"golf\t42" }) {
				assertTrue(resource + " " + text + ":\n" + all + none, all.contains(text) && !none.contains(text));
			}
			assertTrue(resource + ":\n" + none, none.contains("C1*2") && none.contains("alpha \t\t42"));
		}
	}

	/** PowerPoint 97-2003, two slides with notes, a footer and a comment. */
	@Test
	public void ppt() throws Exception {
		assertJob("sample.ppt", PPT, "Body text alpha", "Second slide echo", "Footer text charlie", "Notes text delta",
				"Comment text golf", "Title hotel", "external-value");
	}

	/** PowerPoint 2007+. */
	@Test
	public void pptx() throws Exception {
		assertJob("sample.pptx", PPTX, "Body text alpha", "Second slide echo", "Notes text delta", "Comment text golf",
				"external-value");
	}

	/** Notes and comments follow their options; pptx flat XML writes slide footers grouped. */
	@Test
	public void presentationOptions() throws Exception {
		for (OutputType type : OutputType.values()) {
			String ppt = extract("sample.ppt", PPT, type, options("INCLUDE_NOTES", "INCLUDE_COMMENTS"));
			// The pptx job keeps comments on, because only notes are switched for it.
			String pptx = extract("sample.pptx", PPTX, type, options("INCLUDE_NOTES"));
			assertTrue(type + ":\n" + ppt + pptx, ppt.contains("Body text alpha") && !ppt.contains("Notes text delta")
					&& !ppt.contains("Comment text golf") && pptx.contains("Body text alpha") && !pptx.contains("Notes text delta"));
		}
		// Switching icm.group.footer on makes pptx flat XML write the slide footers, grouped.
		assertTrue(extract("sample.pptx", PPTX, OutputType.FLAT_XML, options("icm.group.footer")).contains("Footer text charlie"));
	}

	/**
	 * Footers follow their option in every .ppt output, and pptx flat XML writes the
	 * grouped inherited text with each slide's part (the sample's layouts hold a "<#>" placeholder).
	 */
	@Test
	public void presentationFootersAndInheritedText() throws Exception {
		for (OutputType type : OutputType.values()) {
			String ppt = extract("sample.ppt", PPT, type, options("INCLUDE_FOOTERS"));
			assertTrue(type + ":\n" + ppt, ppt.contains("Body text alpha") && !ppt.contains("Footer text charlie"));
		}
		String pptx = extract("sample.pptx", PPTX, OutputType.FLAT_XML, options("icm.group.inheritedText", "INCLUDE_MASTER_TEXT"));
		// The layouts' "<#>" placeholder appears escaped inside the grouped element.
		assertTrue(pptx, pptx.contains("<inherited-master-slide>&lt;#&gt;"));
	}

	/** getContent names an option it reads that the caller's map lacks. */
	@Test
	public void officeMissingOption() throws Exception {
		// Each job drops one option its extractor reads, and the error message must name that
		// option.
		String[][] jobs = { { "sample.pptx", PPTX, "icm.group.footer" }, { "sample.xls", XLS, "INCLUDE_COMMENTS" },
				{ "sample.xlsx", XLSX, "EVALUATE_FORMULAS" } };
		for (String[] job : jobs) {
			Map<String, Boolean> options = options();
			options.remove(job[2]);
			try {
				// The pptx job uses flat XML, because the footer grouping option belongs to that
				// form.
				extract(job[0], job[1], job[0].endsWith("pptx") ? OutputType.FLAT_XML : OutputType.PLAIN_TEXT, options);
				fail(job[0] + " extracted without " + job[2]);
			} catch (ExtractionException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(job[2]));
			}
		}
	}

	/** A workbook or slide show already read into memory extracts to text as a file does. */
	@Test
	public void inMemoryToText() throws Exception {
		File xls = tmp.newFile("memory-xls.txt");
		File ppt = tmp.newFile("memory-ppt.txt");
		// The in-memory extractors take no file and are given null external properties.
		new XlsToTxtExtractor(new HSSFWorkbook(getClass().getResourceAsStream("/sample.xls"))).getContent(xls.getPath(),
				options(), null);
		new PptToTxtExtractor(new HSLFSlideShow(getClass().getResourceAsStream("/sample.ppt"))).getContent(ppt.getPath(),
				options(), null);
		for (File out : new File[] { xls, ppt }) {
			String text = new String(Files.readAllBytes(out.toPath()), Charset.defaultCharset());
			assertTrue(out + ":\n" + text, text.contains("Body text alpha"));
		}
	}

	/** OpenDocument text. */
	@Test
	public void odt() throws Exception {
		assertJob("sample.odt", ODT, "Body text alpha", "Header text bravo", "Footer text charlie", "Comment text golf",
				"Title hotel", "external-value");
	}

	/** OpenDocument spreadsheet. */
	@Test
	public void ods() throws Exception {
		assertJob("sample.ods", ODS, "Body text alpha", "Comment text golf", "Cell juliet", "Header text bravo",
				"Footer text charlie", "Title hotel", "external-value");
	}

	/**
	 * Pages of more than 5000 characters, before and between soft page breaks, are each
	 * one page element of the document, and nested XML puts each paragraph on a line of its own.
	 */
	@Test
	public void odtLongPages() throws Exception {
		for (OutputType type : new OutputType[] { OutputType.FLAT_XML, OutputType.NESTED_XML }) {
			String xml = extract("pages.odt", ODT, type, options());
			String name = type == OutputType.FLAT_XML ? "page-content" : "page";
			// The XML was already decoded from UTF-16, so it is parsed from a string.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
					.getDocumentElement();
			int pages = 0;
			for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
				// At the top level only elements, or whitespace-only text, may stand between
				// pages.
				assertTrue(type + " text outside pages", node.getNodeType() == Node.ELEMENT_NODE || node.getTextContent().trim().isEmpty());
				pages += name.equals(node.getNodeName()) ? 1 : 0;
			}
			// Three pages at the top level and three in the whole tree show that no page is nested
			// in another.
			assertTrue(type + " pages " + pages, pages == 3 && root.getElementsByTagName(name).getLength() == 3);
			// A newline directly after "characters." shows that each paragraph starts a line of
			// its own.
			assertTrue(type + " paragraphs", type == OutputType.FLAT_XML || xml.contains("characters.\nFirst page kilo line 1 "));
		}
	}

	/** A .doc, .xls or .ppt given an OpenDocument type goes to its own extractor, whose result comes back. */
	@Test
	public void odfFallback() throws Exception {
		for (String[] job : new String[][] { { "sample.doc", ODT }, { "sample.xls", ODS }, { "sample.ppt", ODP } }) {
			for (OutputType type : OutputType.values()) {
				ExtractorResult result = result(job[0], job[1], type);
				// The ".out" ending shows that the fallback extractor's result came back, carrying
				// the output name given to getContent.
				assertTrue(job[0] + " " + type, result.isContainsExtractedContent() && result.getOutputFileURI().endsWith(".out"));
			}
		}
	}

	/** Extracts a fresh copy of the sample through getContent and returns the extractor's result. */
	private ExtractorResult result(String resource, String mime, OutputType type) throws Exception {
		File in = copy(resource);
		// An empty external property map, unlike null, exercises adding no properties.
		return new ExtractorBuilder().setFormat(FileFormat.fromString(mime)).setOutput(type, in).getExtractor()
				.getContent(in.getPath() + ".out", options(), Collections.<String, String> emptyMap());
	}

	/** PDF. */
	@Test
	public void pdf() throws Exception {
		assertJob("sample.pdf", "application/pdf", "Body text alpha", "Header text bravo", "Footer text charlie", "Title hotel",
				"external-value");
	}

	/**
	 * A page whose text the stripper cannot lay out (its article beads are no array) gives
	 * the characters of its content, and the next page its text.
	 */
	@Test
	public void pdfUnreadablePage() throws Exception {
		for (OutputType type : OutputType.values()) {
			String result = extract("broken-beads.pdf", "application/pdf", type, options());
			// Both pages must give text even though the first one cannot be laid out.
			assertTrue(type + ":\n" + result, result.contains("Page one india") && result.contains("Page two juliet"));
		}
	}

	/** RTF. */
	@Test
	public void rtf() throws Exception {
		assertJob("sample.rtf", "application/rtf", "Body text alpha", "Second paragraph echo", "external-value");
	}

	/** INCLUDE_METADATA off leaves the title out of every output. */
	@Test
	public void metadataOption() throws Exception {
		for (String[] job : new String[][] { { "sample.odt", ODT }, { "sample.ods", ODS }, { "sample.pdf", "application/pdf" } }) {
			for (OutputType type : OutputType.values()) {
				String result = extract(job[0], job[1], type, options("INCLUDE_METADATA"));
				assertTrue(type + ":\n" + result, result.contains("Body text alpha") && !result.contains("Title hotel"));
			}
		}
	}

	/** OpenDocument presentation of two slides, with notes; the header is the notes header. */
	@Test
	public void odp() throws Exception {
		assertJob("sample.odp", ODP, "Body text alpha", "Header text bravo", "Footer text charlie", "Notes text delta",
				"Second slide echo", "Second notes foxtrot", "external-value");
	}

	/** The legacy impress presentation type goes to the presentation extractors. */
	@Test
	public void legacyImpressType() throws Exception {
		String text = extract("sample.odp", "application/vnd.sun.xml.impress", OutputType.PLAIN_TEXT, options());
		assertTrue(text, text.contains("Body text alpha"));
	}

	/** The text of slides without notes is slide content; flat XML with grouped content keeps the notes. */
	@Test
	public void odpNotes() throws Exception {
		for (OutputType type : OutputType.values()) {
			String result = extract("no-notes.odp", ODP, type, options());
			assertTrue(type + ":\n" + result, result.contains("Second slide echo") && !result.contains("<comments>")
					&& result.contains(type == OutputType.PLAIN_TEXT ? "ContainsExtractedText = true" : "contains-extracted-content>true"));
		}
		// With grouped content switched on, flat XML keeps the notes.
		assertTrue(extract("sample.odp", ODP, OutputType.FLAT_XML, options("icm.group.content")).contains("Notes text delta"));
	}

	/** HTML. */
	@Test
	public void html() throws Exception {
		assertJob("sample.html", "text/html", "Body text alpha", "external-value");
	}

	/** Plain text. */
	@Test
	public void text() throws Exception {
		assertJob("sample.txt", "text/plain", "Body text alpha", "second line", "external-value");
	}

	/** extract() takes every option it reads from /extractorsettings.properties. */
	@Test
	public void extractWithDefaultOptions() throws Exception {
		for (OutputType type : OutputType.values()) {
			// A null option map makes the helper call extract(), which uses the options loaded
			// from the settings file.
			String result = extract("sample.odp", ODP, type, null);
			assertTrue(type + ":\n" + result, result.contains("Footer text charlie") && result.contains("Notes text delta"));
		}
	}

	/** getContent checks the caller's option map, not the one loaded from the settings. */
	@Test
	public void missingOption() throws Exception {
		Map<String, Boolean> options = options();
		// The presentation extractor also checks INCLUDE_SHEET_NAMES, so dropping it fails even
		// for an .odp.
		options.remove("INCLUDE_SHEET_NAMES");
		try {
			extract("sample.odp", ODP, OutputType.FLAT_XML, options);
			fail("extracted without INCLUDE_SHEET_NAMES");
		} catch (ExtractionException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("INCLUDE_SHEET_NAMES"));
		}
	}

}
