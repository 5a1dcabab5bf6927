/*
 * Tests extraction and compression through ZipHandler and CompressOutputStream. Each archive is
 * built in memory by zip() and written into a JUnit temporary folder, so every test starts empty
 * and leaves nothing behind. The unzip tests check where entries land, that a nested zip is
 * expanded in place of its file, and that an entry escaping the target folder raises
 * ZipExtractionException. The compression test lists the entry names of the archive it writes.
 */
package com.ibm.dcct.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dcct.commons.exception.ZipExtractionException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A zip of name/content pairs, with no folder entries. */
	private static byte[] zip(String... entries) throws IOException {
		// The arguments come in pairs: even index the entry name, odd index its content. An odd
		// count throws at entries[i + 1].
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(bytes);
		for (int i = 0; i < entries.length; i += 2) {
			out.putNextEntry(new ZipEntry(entries[i]));
			// ISO-8859-1 turns each char from 0 to 255 into one byte and back, so a zip passed in
			// as a String (see unzipsNestedZips) is stored byte for byte.
			out.write(entries[i + 1].getBytes("ISO-8859-1"));
		}
		// close writes the zip's central directory, so the array is taken only after it; taken
		// before, the archive would be incomplete.
		out.close();
		return bytes.toByteArray();
	}

	private File zipFile(String name, byte[] content) throws IOException {
		File f = new File(tmp.getRoot(), name);
		FileUtils.writeByteArrayToFile(f, content);
		return f;
	}

	// Unzip into a folder named after the zip, nested zips into folders of their own.
	@Test
	public void unzipsNestedZips() throws Exception {
		// The inner archive goes through a String because zip() takes its contents as Strings,
		// with the same charset used both ways.
		String inner = new String(zip("deep/c.txt", "C"), "ISO-8859-1");
		ZipHandler handler = new ZipHandler(zipFile("outer.zip", zip("a.txt", "A", "docs/b.txt", "B", "docs/inner.zip", inner)));
		handler.unzip();
		// The test expects outer.zip to unpack beside itself into a folder "outer", the name
		// without ".zip".
		File root = new File(tmp.getRoot(), "outer");
		assertEquals("B", FileUtils.readFileToString(new File(root, "docs/b.txt")));
		assertEquals("C", FileUtils.readFileToString(new File(root, "docs/inner/deep/c.txt")));
		// The nested zip's own file must not remain; its contents sit in the folder "inner"
		// instead.
		assertFalse(new File(root, "docs/inner.zip").exists());
		// The test expects three keys, one of them the path of c.txt relative to the root, written
		// with a leading separator and the platform's separator character.
		assertEquals(3, handler.getZipEntries().size());
		assertTrue(handler.getZipEntries().containsKey("/docs/inner/deep/c.txt".replace('/', File.separatorChar)));
		assertTrue(handler.removeExtractedZipFolder());
		assertFalse(root.exists());
	}

	// A folder entry whose folder is there already, as when unzipping again, is passed over.
	@Test
	public void unzipsIntoExistingFolder() throws Exception {
		// Creating again/docs first makes the "docs/" folder entry meet a folder that is already
		// there.
		tmp.newFolder("again", "docs");
		// A name ending in '/' makes a folder entry, whose content here is empty.
		new ZipHandler(zipFile("again.zip", zip("docs/", "", "docs/b.txt", "B"))).unzip();
		assertEquals("B", FileUtils.readFileToString(new File(tmp.getRoot(), "again/docs/b.txt")));
	}

	// An entry that would land outside the folder stops the unzip.
	@Test
	public void refusesEntryOutsideFolder() throws Exception {
		try {
			// "../escaped.txt" would resolve to the temporary root, one level above the folder
			// "evil".
			new ZipHandler(zipFile("evil.zip", zip("../escaped.txt", "X"))).unzip();
			fail();
		} catch (ZipExtractionException e) {
			// The exception must come before anything is written outside the folder.
			assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
		}
	}

	// A folder zipped with entries named by their path below it.
	@Test
	public void zipsFolder() throws Exception {
		File dir = tmp.newFolder("tozip");
		FileUtils.writeStringToFile(new File(dir, "top.txt"), "T");
		FileUtils.writeStringToFile(new File(dir, "sub/low.txt"), "L");
		// This file lies outside the zipped folder, yet the test expects it to be stored under its
		// bare name.
		File extra = tmp.newFile("extra.txt");
		CompressOutputStream cos = new CompressOutputStream();
		cos.getExtraFiles().add(extra.getAbsolutePath());
		File zip = new File(tmp.getRoot(), "out.zip");
		cos.zipDir(zip.getPath(), dir.getPath());
		ZipFile zf = new ZipFile(zip);
		List<String> names = new ArrayList<String>();
		for (ZipEntry e : Collections.list(zf.entries()))
			names.add(e.getName());
		Collections.sort(names);
		// Sorting removes any dependence on entry order. The list holds no "sub/" entry, and '/'
		// separates the path parts on every platform.
		assertEquals("[extra.txt, sub/low.txt, top.txt]", names.toString());
		assertEquals('L', zf.getInputStream(zf.getEntry("sub/low.txt")).read());
		zf.close();
	}
}
