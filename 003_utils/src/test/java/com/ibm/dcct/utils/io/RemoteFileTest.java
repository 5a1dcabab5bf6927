package com.ibm.dcct.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class RemoteFileTest {

	// The stream is copied to a temp file named after the id and the file name, and no
	// handle is left open on it.
	@Test
	public void copiesStreamToTempFile() throws Exception {
		// The id and name make the file name prefix + "42_report.txt"; 10 is the time limit, as 1
		// is in timesOut.
		File f = new RemoteFile("42", "report.txt").getTempFileFromIS(new ByteArrayInputStream("body".getBytes()), 10);
		assertEquals(RemoteFile.FIXEDPREFIX + "42_report.txt", f.getName());
		assertEquals("body", FileUtils.readFileToString(f));
		// Where /proc/self/fd does not exist, held always gives false and this check passes
		// without proving anything.
		assertFalse(held(f));
		assertTrue(f.delete());
	}

	// A stream that fails part way gives a RemoteFileException; the part copied is deleted
	// and no handle is left open on it.
	@Test
	public void failedCopyLeavesNoHandle() throws Exception {
		// The stream yields "part" and then throws, so some bytes reach the file before the
		// failure.
		InputStream failing = new SequenceInputStream(new ByteArrayInputStream("part".getBytes()), new InputStream() {
			public int read() throws IOException {
				throw new IOException("cut");
			}
		});
		RemoteFile rf = new RemoteFile("44", "cut.txt");
		try {
			rf.getTempFileFromIS(failing, 10);
			fail();
		} catch (RemoteFile.RemoteFileException expected) {
		}
		// The expected path assumes the temp file goes to java.io.tmpdir under the same name
		// pattern as in copiesStreamToTempFile.
		File f = new File(System.getProperty("java.io.tmpdir"), RemoteFile.FIXEDPREFIX + "44_cut.txt");
		assertFalse(f.exists());
		assertFalse(held(f));
	}

	/** Whether this process holds a handle on the file, where it lists its handles (Linux). */
	private static boolean held(File f) throws IOException {
		File[] handles = new File("/proc/self/fd").listFiles();
		for (int i = 0; handles != null && i < handles.length; i++)
			try {
				if (Files.readSymbolicLink(handles[i].toPath()).toString().startsWith(f.getCanonicalPath()))
					return true;
			} catch (IOException closedMeanwhile) {
			}
		return false;
	}

	// A stream that does not end within the limit gives a TimeoutException.
	@Test(expected = TimeoutException.class)
	public void timesOut() throws Exception {
		// Nothing ever writes to or closes the pipe, so the read blocks and only the limit can end
		// it.
		new RemoteFile("43", "slow.txt").getTempFileFromIS(new PipedInputStream(new PipedOutputStream()), 1);
	}
}
