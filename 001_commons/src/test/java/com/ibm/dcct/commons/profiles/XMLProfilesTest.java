/*
 * Reads the repository-scan profiles from the test's profiles.xml and checks the settings of its
 * one wiki profile. It then has ProcessorsFactory build that profile's processors and checks that
 * the single pre-fetch processor is a RecordingProcessor holding the name and properties the XML
 * gives it.
 */
package com.ibm.dcct.commons.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.dcct.commons.processors.Processor;
import com.ibm.dcct.commons.processors.factory.ProcessorsFactory;
import com.ibm.dcct.commons.processors.factory.ProcessorsFactory.PROCESSOR_CALLING_STAGE;
import com.ibm.dcct.commons.processors.factory.ProcessorsFactory.SCAN_TYPE;
import com.ibm.dcct.commons.profiles.factory.impl.xml.XMLProfilesFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class XMLProfilesTest {

	// Profiles read from XML, with ProcessorsFactory creating the processor each names.
	@Test
	public void profilesFromXmlCreateTheirProcessors() throws Exception {
		String xml = getClass().getResource("/profiles/profiles.xml").getFile();
		// Only repository-scan profiles are requested, and the file is expected to hold exactly
		// one.
		List<Profile> profiles = new ArrayList<Profile>(new XMLProfilesFactory(xml).getProfiles(SCAN_TYPE.REPOSITORY_SCAN));
		assertEquals(1, profiles.size());
		Profile profile = profiles.get(0);
		assertEquals("wiki", profile.getName());
		assertEquals("REPO1", profile.getRepositoryId());
		assertEquals(30, profile.getDefaultConnectionTimeout());
		assertEquals("3", profile.getAdditionalProps().get("depth"));

		ProcessorsFactory factory = new ProcessorsFactory(profile, null);
		List<Processor> processors = new ArrayList<Processor>(
				factory.getProcessorsByType(PROCESSOR_CALLING_STAGE.PRE_FETCH, SCAN_TYPE.REPOSITORY_SCAN));
		assertEquals(1, processors.size());
		RecordingProcessor processor = (RecordingProcessor) processors.get(0);
		assertEquals("recorder", processor.name);
		// The property keeps its comma-separated value as one string.
		assertEquals("5,6", processor.properties.get("threshold"));
		// The profile declares no post-classification processors, so that stage yields an empty
		// collection rather than null.
		assertTrue(factory.getProcessorsByType(PROCESSOR_CALLING_STAGE.POST_CLASSIFICATION, SCAN_TYPE.REPOSITORY_SCAN).isEmpty());
	}
}
