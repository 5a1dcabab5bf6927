/*
 * JUnit 4 test class for the ODS flat-XML extractor; its hooks do nothing.
 */
package com.ibm.dcct.extractors.odf.ods;

import org.junit.After;
import org.junit.Before;

public class OdsToFlatXmlExtractorTest
{	
	@Before
	public void setUp() throws Exception 
	{
	}

	@After
	public void tearDown() throws Exception
	{	
	}
}
