/*
 * Declares no test methods; its JUnit before and after hooks are empty.
 */
package com.ibm.dcct.extractors.ms.xls;

import org.junit.After;
import org.junit.Before;

public class XlsToXmlExtractorTest {

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

}
