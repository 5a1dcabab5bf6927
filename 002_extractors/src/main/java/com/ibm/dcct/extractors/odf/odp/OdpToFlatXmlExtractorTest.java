/*
 * JUnit class with empty setup and teardown hooks; it declares no test methods.
 */
package com.ibm.dcct.extractors.odf.odp;

import org.junit.After;
import org.junit.Before;

public class OdpToFlatXmlExtractorTest {

	public OdpToFlatXmlExtractorTest() {
	}

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

}
