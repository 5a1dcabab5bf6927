/*
 * Empty JUnit fixture for the text extractor, with no-op setup and teardown and no tests.
 */
package com.ibm.dcct.extractors.ms.doc;

import org.junit.After;
import org.junit.Before;

public class DocToTxtExtractorTest  {

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

}
