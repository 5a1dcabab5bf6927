package com.ibm.dcct.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class RemoteFileTest {

	// Job U7: the stream is copied to a temp file named after the id and the file name.
	@Test
	public void copiesStreamToTempFile() throws Exception {
		File f = new RemoteFile("42", "report.txt").getTempFileFromIS(new ByteArrayInputStream("body".getBytes()), 10);
		assertEquals(RemoteFile.FIXEDPREFIX + "42_report.txt", f.getName());
		assertEquals("body", FileUtils.readFileToString(f));
		assertTrue(f.delete());
	}

	// Job U7: a stream that does not end within the limit gives a TimeoutException.
	@Test(expected = TimeoutException.class)
	public void timesOut() throws Exception {
		new RemoteFile("43", "slow.txt").getTempFileFromIS(new PipedInputStream(new PipedOutputStream()), 1);
	}
}
