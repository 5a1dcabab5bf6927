/*
 * Holds empty JUnit set-up and tear-down hooks for the extractor, with no tests.
 */
package com.ibm.dcct.extractors.ms.ppt;

import org.junit.After;
import org.junit.Before;

public class PptToFlatXmlExtractorTest {

	   @Before
	    public void setUp() throws Exception {
	    }

	    @After
	    public void tearDown() throws Exception {
	    }
}
