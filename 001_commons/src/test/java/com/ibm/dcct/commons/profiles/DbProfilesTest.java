/*
 * Checks that profiles loaded from the embedded database match those read from profiles.xml. The
 * test stores the wiki profile and a second, bare profile in a fresh database, reads both back
 * through DbProfilesFactory, and compares the first with the XML profile. values() turns a profile
 * into one list that includes the name and properties ProcessorsFactory hands to the
 * RecordingProcessor it creates, so a difference in processor setup fails the same assertion as a
 * difference in the profile itself.
 */
package com.ibm.dcct.commons.profiles;

import static org.junit.Assert.assertEquals;

import com.ibm.dcct.commons.log.Repository;
import com.ibm.dcct.commons.log.RepositoryScanProfile;
import com.ibm.dcct.commons.log.db.DBHelper;
import com.ibm.dcct.commons.log.db.EmbeddedDatabase;
import com.ibm.dcct.commons.log.db.RepositoryTest;
import com.ibm.dcct.commons.processors.factory.ProcessorsFactory;
import com.ibm.dcct.commons.processors.factory.ProcessorsFactory.PROCESSOR_CALLING_STAGE;
import com.ibm.dcct.commons.processors.factory.ProcessorsFactory.SCAN_TYPE;
import com.ibm.dcct.commons.profiles.factory.impl.db.DbProfilesFactory;
import com.ibm.dcct.commons.profiles.factory.impl.xml.XMLProfilesFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DbProfilesTest {

	// The profile stored in the database gives the tree that profiles.xml gives, and
	// ProcessorsFactory creates the same processor from it; a profile without connection settings
	// gets 0s, as from XML.
	@Test
	public void profilesFromTheDatabaseMatchThoseFromXml() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("dbProfiles");
		RepositoryTest.storeWikiProfile(helper, "dbProfiles");
		Repository bare = new Repository();
		bare.setRepositoryId("REPO2");
		helper.insertRepository(bare);
		// The second profile sets only its repository and order, so its timeout, queue size and
		// worker count are left unset.
		RepositoryScanProfile unset = new RepositoryScanProfile();
		unset.setRepository(bare);
		unset.setOrder(2);
		helper.insertRepositoryScanProfile(unset);
		DbProfilesFactory factory = new DbProfilesFactory();
		factory.setClassifierLogger(helper);

		// Copied into a list so the profiles can be read by index; the assertions expect the wiki
		// profile first.
		List<Profile> profiles = new ArrayList<Profile>(factory.getProfiles(SCAN_TYPE.REPOSITORY_SCAN));
		String xml = getClass().getResource("/profiles/profiles.xml").getFile();
		Profile fromXml = new XMLProfilesFactory(xml).getProfiles(SCAN_TYPE.REPOSITORY_SCAN).iterator().next();
		assertEquals(2, profiles.size());
		assertEquals(values(fromXml), values(profiles.get(0)));
		// Subtracting 2 from the order lets all five expected values be written as one list: order
		// 2 gives the fourth 0, after the three 0 settings and before REPO2.
		assertEquals(Arrays.<Object>asList(0, 0, 0, 0, "REPO2"), Arrays.<Object>asList(profiles.get(1).getTimeout(),
				profiles.get(1).getQueueSize(), profiles.get(1).getNumOfWorkers(), profiles.get(1).getOrder() - 2,
				profiles.get(1).getRepositoryId()));
	}

	private static List<Object> values(Profile profile) throws Exception {
		// The cast fails unless the first pre-fetch processor created for the profile is a
		// RecordingProcessor.
		RecordingProcessor processor = (RecordingProcessor) new ProcessorsFactory(profile, null)
				.getProcessorsByType(PROCESSOR_CALLING_STAGE.PRE_FETCH, SCAN_TYPE.REPOSITORY_SCAN).iterator().next();
		return Arrays.<Object>asList(profile.getName(), profile.getOrder(), profile.isEnabled(), profile.getRepositoryId(),
				profile.getRepositoryURL(), profile.getCrawlerClass(), profile.getAdditionalProps(),
				profile.getTimeout(), profile.getQueueSize(), profile.getNumOfWorkers(),
				profile.getFilteredOutServiceURL(), profile.getScanType(), processor.name, processor.properties);
	}
}
