/*
 * JUnit class with empty setup and teardown hooks and no test methods.
 */
package com.ibm.dcct.extractors.ms.ppt;

import org.junit.After;
import org.junit.Before;

public class PptToTxtExtractorTest {
	
	@Before
	public void setUp() throws Exception {		
	}

	@After
	public void tearDown() throws Exception {
	}
	
	

}
