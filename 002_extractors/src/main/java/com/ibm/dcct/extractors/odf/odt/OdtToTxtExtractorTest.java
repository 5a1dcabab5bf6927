/*
 * Checks that building an OdtToTxtExtractor on a file under the resources/ods folder throws
 * ExtractionException. The set-up and tear-down hooks do nothing.
 */
package com.ibm.dcct.extractors.odf.odt;

import com.ibm.dcct.extractors.exceptions.ExtractionException;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OdtToTxtExtractorTest {

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

	/**
	 * Expects an ExtractionException; the catch block below prints it and throws it on.
	 */
	@Test(expected = ExtractionException.class)
	public void wrongMimeTypeThrowsWrongMimeTypeException()
			throws ExtractionException {
		File file = new File("resources/ods/empty_file.ods");
		try {
			// Only the constructor runs, so the test passes only if it throws ExtractionException,
			// and a normal return fails the test.
			new OdtToTxtExtractor(file);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

	}

}
