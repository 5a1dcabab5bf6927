/*
 * Gives extractors that read a file directly a lazily opened byte stream or buffered character
 * reader, and writes the file's name and MIME type in flat XML, nested XML or plain text.
 * cleanup() closes both and clears inherited output state, so a later request reopens the file
 * from its start.
 */
package com.ibm.dcct.extractors;

import com.ibm.dcct.extractors.exceptions.ExtractionException;
import com.ibm.dcct.extractors.formats.outputtypes.OutputType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.apache.log4j.Logger;

public abstract class AbstractPlainExtractor extends AbstractExtractor {
	private static final Logger logger = Logger
			.getLogger(AbstractPlainExtractor.class);

	private FileReader fr;
	private BufferedReader br;
	private FileInputStream inputFile;

	protected AbstractPlainExtractor(File file)
			throws ExtractionException {
		super(file);
	}

	/**
	 * Opens once and returns the cached stream afterwards, or null when no file is set; it is
	 * independent of the reader, so reading one does not move the other.
	 */
	protected FileInputStream getInputFile() throws ExtractionException {
		try {
			if (inputFile == null && getFile() != null) {
				inputFile = new FileInputStream(getFile());
			}
			return inputFile;
		} catch (FileNotFoundException e) {
			throw new ExtractionException(e);
		}
	}

	protected BufferedReader getBufferedReader() throws ExtractionException {

		try {
			// br is created only together with fr, so checking fr alone is enough.
			if (fr == null && getFile() != null) {
				fr = new FileReader(getFile());
				br = new BufferedReader(fr);
			}
			return br;
		} catch (FileNotFoundException e) {
			throw new ExtractionException(e);
		}
	}

	@Override
	protected void extractEmbeddedObjects(OutputType outputType)
			throws ExtractionException {
	}

	@Override
	public void cleanup() {
		// Each close has its own try, so a failure is logged and the remaining streams still
		// close.
		if (fr != null) {
			try {
				fr.close();
				fr = null;
			} catch (IOException e) {
				logger.error(e);
			}
		}
		if (br != null) {
			try {
				br.close();
				br = null;
			} catch (IOException e) {
				logger.error(e);
			}
		}
		if (inputFile != null) {
			try {
				inputFile.close();
			} catch (IOException e) {
				logger.error(e);
			}
			inputFile = null;
		}
		if (mainElement != null) {
			mainElement = null;
		}
		if (xmlOutput != null) {
			xmlOutput = null;
		}
	}

	/**
	 * Flat XML writes two top-level elements, nested XML wraps them in a metadata element, and
	 * plain text writes 'file-name = x' then the MIME line; other output types write nothing.
	 */
	protected void getMetadata(String mimetype) throws ExtractionException {
		if (getOutputType().equals(OutputType.FLAT_XML)) {
			createElement(ExtractorConstants.METADATA_MIMETYPE_TAG_NAME,
					mimetype, null);
			createElement("metadata-file-name", getFile().getName(),
					null);
		} else if (getOutputType().equals(OutputType.NESTED_XML)) {
			createStartElement(ExtractorConstants.METADATA_TAG_NAME);
			createElement(ExtractorConstants.MIMETYPE_TAG_NAME, mimetype, null);
			createElement("file-name", getFile().getName(),
					null);
			createEndElement(ExtractorConstants.METADATA_TAG_NAME);
		} else if (getOutputType().equals(OutputType.PLAIN_TEXT)) {
			writeText("file-name" + " = " + getFile().getName()
					+ "\n");
			writeText(ExtractorConstants.MIMETYPE_TAG_NAME + " = " + mimetype
					+ "\n");
		}
	}
}
