/*
 * Tests MIME detection through DLPMimeTypeHelper and MimeTypeHelper, and the format checks in
 * FileFormat and OdfHelper. Files go into a temporary folder. The contents are picked so that name
 * and content disagree, which shows which of the two decided the result: an extension that is
 * known wins, and otherwise the content is examined.
 */
package com.ibm.dcct.utils.mimeutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.dcct.utils.filters.FileFormat;
import com.ibm.dcct.utils.mimeutil.dcct.DLPMimeTypeHelper;
import com.ibm.dcct.utils.odf.OdfHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MimeTypeDetectionTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * This content begins with the "%PDF-" signature, so detection by magic can recognise it; TEXT
	 * carries no such signature.
	 */
	private static final byte[] PDF = "%PDF-1.4\n1 0 obj\n<< >>\nendobj\ntrailer\n<< >>\n%%EOF\n".getBytes();
	private static final byte[] TEXT = "Quarterly figures, first draft.\nNothing else here.\n".getBytes();

	/**
	 * newFile fails if the name is already in the folder, so each name can be used only once per
	 * test.
	 */
	private File file(String name, byte[] content) throws IOException {
		File f = tmp.newFile(name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(content);
		out.close();
		return f;
	}

	// By file, by name and stream, by name and file:// URL, the extension decides.
	@Test
	public void detectsByExtension() throws Exception {
		// This file holds plain text, so "application/msword" can come only from the ".doc"
		// extension.
		File doc = file("report.doc", TEXT);
		assertEquals("application/msword", DLPMimeTypeHelper.getMimeTypeByAll(doc));
		// The upper-case ".PDF" still matches, and the directory part of the name is ignored. The
		// stream holds text, yet the result is PDF.
		assertEquals("application/pdf", DLPMimeTypeHelper.getMimeTypeByAll("a/report.PDF", new ByteArrayInputStream(TEXT)));
		// The name "notes.txt" decides, even though the URL points at report.doc.
		assertEquals("text/plain", DLPMimeTypeHelper.getMimeTypeByAll("notes.txt", doc.toURI().toURL()));
		assertEquals("text/csv", MimeTypeHelper.getMimeTypeByExtension("sheet.csv", true));
	}

	// An unknown or missing extension falls to the content: magic first, then the
	// content parser for what magic does not know.
	@Test
	public void unknownExtensionFallsToContent() throws Exception {
		// Neither ".bin" nor a missing extension gives a type, so the content has to.
		File pdf = file("scan.bin", PDF);
		File text = file("notes", TEXT);
		assertEquals("application/pdf", DLPMimeTypeHelper.getMimeTypeByAll(pdf));
		assertEquals("text/plain", DLPMimeTypeHelper.getMimeTypeByAll(text));
		// The same fallback applies to the stream form and to the URL form below when the
		// extension, such as ".xyz", is unknown.
		assertEquals("application/pdf", DLPMimeTypeHelper.getMimeTypeByAll("scan.xyz", new ByteArrayInputStream(PDF)));
		assertEquals("text/plain", DLPMimeTypeHelper.getMimeTypeByAll("notes.xyz", new ByteArrayInputStream(TEXT)));
		assertEquals("text/plain", DLPMimeTypeHelper.getMimeTypeByAll("notes.xyz", text.toURI().toURL()));
	}

	// Only the listed formats pass the filter.
	@Test
	public void formatFilter() {
		assertTrue(FileFormat.allowed("application/vnd.oasis.opendocument.presentation"));
		// get gives the short format name, here "PDF", rather than the MIME type.
		assertEquals("PDF", FileFormat.get("application/pdf"));
		assertFalse(FileFormat.allowed("application/zip"));
		assertTrue(OdfHelper.isOdf("application/vnd.oasis.opendocument.text"));
		assertFalse(OdfHelper.isOdf("application/msword"));
	}
}
