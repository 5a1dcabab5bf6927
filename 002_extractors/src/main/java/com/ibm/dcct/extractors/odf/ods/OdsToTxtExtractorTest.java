/*
 * JUnit 4 test class for the ODS plain-text extractor. Setup and teardown run around each test and
 * do nothing. Each test method is named for one expected behaviour: checking the mimetype,
 * extracting single-sheet text, sheet names, metadata, master and inherited master text, and
 * saving the result to a txt file.
 */
package com.ibm.dcct.extractors.odf.ods;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class OdsToTxtExtractorTest
{	
	@Before
	public void setUp() throws Exception 
	{
	}

	@After
	public void tearDown() throws Exception
	{	
	}
		
	@Test
	public void shouldThrowExceptionWhenMimetypeIsNotCorrect()
	{
		Assert.fail("Not yet implemented");
	}

	@Test
	public void shouldExtractTextFromSingleSheet()
	{
		Assert.fail("Not yet implemented");
	}
	
	@Test
	public void shouldExtractMetadata()
	{
		Assert.fail("Not yet implemented");
	}
	
	@Test
	public void shouldExtractTextFromMasterSheet()
	{
		Assert.fail("Not yet implemented");
	}
	
	@Test
	public void shouldExtractSheetNameFromSingleSheet()
	{
		Assert.fail("Not yet implemented");
	}
	
	@Test
	public void shouldExtractInheritedMasterTextFromSingleSheet()
	{
		Assert.fail("Not yet implemented");
	}
	
	@Test
	public void shouldSaveExtractedTextToTxtFile()
	{
		Assert.fail("Not yet implemented");
	}
}
