/*
 * JUnit 4 class with empty before and after hooks and no tests.
 */
package com.ibm.dcct.extractors.ms.xls;

import org.junit.After;
import org.junit.Before;

public class XlsToFlatXmlExtractorTest {

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

}
