package com.ibm.dcct.utils.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that can be read again from its start. The whole input is read into memory when
 * it is built; close() closes the wrapped stream but leaves the copy readable, so a reader that
 * closes it does not stop a rewind().
 */
public class RewindableInputStream extends InputStream {
	
	private byte[] content;
	private ByteArrayInputStream in;
	private InputStream source;
	
	public RewindableInputStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Reads until read() returns -1, so the whole input is held in memory and a large stream
		// needs as much heap.
		for (int n; (n = is.read(buf)) > -1;)
			out.write(buf, 0, n);
		content = out.toByteArray();
		// The source is kept only so close() can close it; it is read from no further.
		source = is;
		// Sets up the copy so the first read starts at byte 0.
		rewind();
	}
	
	/**
	 * Goes back to the start of the input.
	 */
	public void rewind() {
		in = new ByteArrayInputStream(content);
	}
	
	@Override
	public int read() {
		// After the end this gives -1 until rewind() puts a fresh stream over the same bytes.
		return in.read();
	}
	
	@Override
	public int read(byte[] b, int off, int len) {
		return in.read(b, off, len);
	}
	
	@Override
	public int available() {
		// Counts the bytes left in the copy, not in the wrapped stream.
		return in.available();
	}
	
	/**
	 * Closes the wrapped stream; the input read from it is kept, and rewind() still replays it.
	 */
	@Override
	public void close() throws IOException {
		source.close();
	}
}
