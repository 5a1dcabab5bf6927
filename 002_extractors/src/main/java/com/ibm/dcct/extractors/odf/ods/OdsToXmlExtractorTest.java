/*
 * JUnit 4 test class named for ODS XML extraction; its hooks do nothing.
 */
package com.ibm.dcct.extractors.odf.ods;

import org.junit.After;
import org.junit.Before;

public class OdsToXmlExtractorTest 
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
