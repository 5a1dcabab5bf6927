package com.ibm.dcct.extractors;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dcct.extractors.builder.ExtractorBuilder;
import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.doctypes.FileFormat;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each job runs as a caller runs it, for all three output types. The samples carry "Body text
 * alpha", "Header text bravo" and "Footer text charlie" (and "Notes text delta" in the .odp).
 */
public class ExtractorJobsTest {

	private static final String ODP = "application/vnd.oasis.opendocument.presentation";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static Map<String, Boolean> options() {
		return new HashMap<String, Boolean>(Settings.getInstance().getPropertiesMap());
	}

	/**
	 * Extracts a fresh copy of the sample, through getContent with the given options, or through
	 * extract() when options is null, and returns the output.
	 */
	private String extract(String resource, String mime, OutputType type, Map<String, Boolean> options) throws Exception {
		File in = new File(tmp.getRoot(), resource);
		InputStream sample = getClass().getResourceAsStream("/" + resource);
		Files.copy(sample, in.toPath(), StandardCopyOption.REPLACE_EXISTING);
		sample.close();
		Extractor extractor = new ExtractorBuilder().setFormat(FileFormat.fromString(mime)).setOutput(type, in).getExtractor();
		File out = new File(in.getPath() + (type == OutputType.PLAIN_TEXT ? ".txt" : ".xml"));
		if (options == null) {
			extractor.extract();
		} else {
			extractor.getContent(out.getPath(), options, Collections.singletonMap("source", "external-value"));
		}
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

	/** Job E1: Word 97-2003. */
	@Test
	public void doc() throws Exception {
		assertJob("sample.doc", "application/msword", "Body text alpha", "Header text bravo", "Footer text charlie", "external-value");
	}

	/** Job E1: an RTF saved with a .doc name goes to the RTF extractors. */
	@Test
	public void rtfSavedAsDoc() throws Exception {
		assertJob("rtf-saved-as.doc", "application/msword", "Body text alpha", "application/rtf");
	}

	/** Job E2: Word 2007+. */
	@Test
	public void docx() throws Exception {
		assertJob("sample.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "Body text alpha",
				"Header text bravo", "Footer text charlie", "external-value");
	}

	/** Job E9: OpenDocument presentation of two slides, with notes; the header is the notes header. */
	@Test
	public void odp() throws Exception {
		assertJob("sample.odp", ODP, "Body text alpha", "Header text bravo", "Footer text charlie", "Notes text delta",
				"Second slide echo", "Second notes foxtrot", "external-value");
	}

	/** Job E12: HTML. */
	@Test
	public void html() throws Exception {
		assertJob("sample.html", "text/html", "Body text alpha", "external-value");
	}

	/** Job E13: plain text. */
	@Test
	public void text() throws Exception {
		assertJob("sample.txt", "text/plain", "Body text alpha", "second line", "external-value");
	}

	/** Job E14: extract() takes every option it reads from /extractorsettings.properties. */
	@Test
	public void extractWithDefaultOptions() throws Exception {
		for (OutputType type : OutputType.values()) {
			String result = extract("sample.odp", ODP, type, null);
			assertTrue(type + ":\n" + result, result.contains("Footer text charlie") && result.contains("Notes text delta"));
		}
	}

	/** Job E9: getContent checks the caller's option map, not the one loaded from the settings. */
	@Test
	public void missingOption() throws Exception {
		Map<String, Boolean> options = options();
		options.remove("INCLUDE_SHEET_NAMES");
		try {
			extract("sample.odp", ODP, OutputType.FLAT_XML, options);
			fail("extracted without INCLUDE_SHEET_NAMES");
		} catch (ExtractionException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("INCLUDE_SHEET_NAMES"));
		}
	}

}
