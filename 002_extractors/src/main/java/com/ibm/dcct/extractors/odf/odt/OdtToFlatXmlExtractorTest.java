/*
 * Holds JUnit set-up and tear-down hooks, and both have empty bodies.
 */
package com.ibm.dcct.extractors.odf.odt;

import org.junit.After;
import org.junit.Before;

public class OdtToFlatXmlExtractorTest {

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}
}
