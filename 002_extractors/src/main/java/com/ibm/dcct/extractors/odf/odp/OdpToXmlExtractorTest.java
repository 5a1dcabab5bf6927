package com.ibm.dcct.extractors.odf.odp;

import org.junit.After;
import org.junit.Before;

/**
 * this class is used for development purposes, most of the test are using this
 * class.
 */
public class OdpToXmlExtractorTest {

	/** 
	 * this method is used to prepare the environment before a test is executed.
	 * 
	 * @throws Exception
	 *             if any exception occurs during the test environment
	 *             preparation.
	 */
	@Before
	public void setUp() throws Exception {
	}

	/** 
	 * this method is used to clean up all the allocated resources after the test
	 * are executed.
	 * 
	 * @throws Exception
	 *             if any exception occurs while the releasing resources.
	 */
	@After
	public void tearDown() throws Exception {
	}

}
