package com.ibm.dcct.extractors.odf.odp;

import org.junit.After;
import org.junit.Before;

/**
 * 
 * this class is used for development purposes, most of the test will be using
 * this class
 * 
 * */

public class OdpToTxtExtractorTest {

	/**
	 * this method is used to prepare the environment before a test
	 * */
	@Before
	public void setUp() throws Exception {
	}

	/**
	 * this method is used to clean up all the allocated resources after the test
	 * are done.
	 * */
	@After
	public void tearDown() throws Exception {
	}

}
