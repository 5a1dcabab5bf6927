/*
 * Tests how DBHelper stores repositories and reads them back whole, on an embedded database.
 * storeWikiProfile inserts a repository and its scan profile and filter through DBHelper. It
 * writes the profile properties, processor, processor property, content classifiers and classifier
 * property as SQL rows. The test then reads repositories by id, group and user role, and reads the
 * scan profile with everything attached to it. It also reads the profile's properties and
 * classifiers through the helper's smaller lookups.
 */
package com.ibm.dcct.commons.log.db;

import static com.ibm.dcct.commons.log.db.EmbeddedDatabase.values;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.dcct.commons.log.RepoContentClassifier;
import com.ibm.dcct.commons.log.RepoContentClassifierProps;
import com.ibm.dcct.commons.log.RepoProcessor;
import com.ibm.dcct.commons.log.RepoProcessorProps;
import com.ibm.dcct.commons.log.Repository;
import com.ibm.dcct.commons.log.RepositoryScanProfile;
import com.ibm.dcct.commons.log.RepositoryScanProfileFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RepositoryTest {

	// Repositories are stored (a second insert updates) and found by id, group and user;
	// the scan profile comes back with its repository, filters, additional properties, content
	// classifiers and processors with their properties.
	@Test
	public void repositoriesAndScanProfilesAreStoredAndReadWhole() throws Exception {
		DBHelper helper = EmbeddedDatabase.open("repositories");
		storeWikiProfile(helper, "repositories");
		// The second insert reuses id REPO2 with the name news. getRepository then returns news,
		// so an insert of an existing id updates that row.
		helper.insertRepository(repository("REPO2", "blogs"));
		helper.insertRepository(repository("REPO2", "news"));
		// The role column decides which user list a repository shows up in. VIEWER appears only in
		// the general list, while WEB_REQUEST appears in both.
		EmbeddedDatabase.execute("repositories", "INSERT INTO REPO_USER_ROLES VALUES ('REPO1', 'ann', 'VIEWER'),"
				+ " ('REPO2', 'ann', 'WEB_REQUEST')");
		assertEquals("news", helper.getRepository("REPO2").getRepositoryName());
		assertEquals("REPO1", helper.getRepositoryByGroupID("wikiGroup").getRepositoryId());
		// REPO1 is wiki and REPO2 is news, so the expected order [news, wiki] is by name and not
		// by id.
		assertEquals("[news, wiki]", values(helper.getAllRepositoriesForUser("ann"), "getRepositoryName"));
		assertEquals("[news]", values(helper.getAllRepositoriesForUserWebRequest("ann"), "getRepositoryName"));

		// Only one profile is stored, so the first element is the wiki profile.
		RepositoryScanProfile profile = helper.getRepositoryScanProfiles().iterator().next();
		assertEquals("wiki", profile.getRepository().getRepositoryName());
		assertEquals(Integer.valueOf(30), profile.getConnectionTimeout());
		RepositoryScanProfileFilter filter = profile.getRepositoryScanProfileFilters().iterator().next();
		assertEquals("size|max=10", filter.getName() + "|" + filter.getValuePairConfigs());
		assertEquals("depth=3", profile.getAdditionalProps().iterator().next().getKey() + "="
				+ profile.getAdditionalProps().iterator().next().getValue());
		// The classifiers are copied into a list so they can be indexed. They were inserted C2
		// first, yet first (C1, order 1.5) comes before second (C2, order 2). Both the order value
		// and the id give that result, but insertion order does not.
		List<RepoContentClassifier> classifiers = new ArrayList<RepoContentClassifier>(profile.getContentClassifiers());
		assertEquals("first,second", classifiers.get(0).getClassifierName() + "," + classifiers.get(1).getClassifierName());
		// A delta of 0 requires the fractional order 1.5 to come back exactly.
		assertEquals(1.5f, classifiers.get(0).getClassifierOrder(), 0f);
		RepoContentClassifierProps classifierProp = classifiers.get(0).getContentClassifiersProps().iterator().next();
		assertEquals("lang=en", classifierProp.getProperty() + "=" + classifierProp.getValue());
		// A classifier with no property rows gets an empty collection, not null.
		assertTrue(classifiers.get(1).getContentClassifiersProps().isEmpty());
		RepoProcessor processor = profile.getProcessors().iterator().next();
		RepoProcessorProps processorProp = processor.getProcessorProps().iterator().next();
		// The property value 5,6 must keep its comma whole.
		assertEquals("recorder PRE_FETCH threshold=5,6", processor.getProcessorName() + " "
				+ processor.getProcessorCallingStage() + " " + processorProp.getProperty() + "=" + processorProp.getValue());

		assertEquals("wiki", helper.getRepositoryScanProfile4("REPO1").getRepository().getRepositoryName());
		assertEquals("wiki", helper.getRepositoryScanProfile4GroupName("wikiGroup").getRepository().getRepositoryName());
		assertEquals(Collections.singletonMap("depth", "3"), helper.getRepositoryScanProfileProps("REPO1"));
		// REPO2 has no profile property rows, so its map is empty rather than null.
		assertTrue(helper.getRepositoryScanProfileProps("REPO2").isEmpty());
		assertEquals("3", helper.getScanProfileProps("REPO1", "depth").getValue());
		assertEquals(2, helper.getContentClassifiers("REPO1").size());
	}

	/**
	 * Stores repository REPO1 with the scan profile of profiles/profiles.xml (plus a filter and two
	 * content classifiers): what DBHelper inserts through DBHelper, the rest as rows.
	 */
	public static void storeWikiProfile(DBHelper helper, String database) throws Exception {
		// The repository is stored before the profile, and the profile is given this same object
		// as its repository.
		Repository repository = repository("REPO1", "wiki");
		helper.insertRepository(repository);
		RepositoryScanProfile profile = new RepositoryScanProfile();
		profile.setRepository(repository);
		profile.setOrder(1);
		profile.setEnabled("true");
		profile.setRepositoryURL("http://localhost/wiki");
		profile.setFileCrawlerClass("some.Crawler");
		profile.setResourceGroupName("wikiGroup");
		profile.setFilteredOutServiceURL("http://localhost/filtered");
		// The test reads this timeout back to check that the profile's numeric settings
		// round-trip.
		profile.setConnectionTimeout(30);
		profile.setQueueSize(10);
		profile.setNumOfWorkers(2);
		helper.insertRepositoryScanProfile(profile);
		RepositoryScanProfileFilter filter = new RepositoryScanProfileFilter();
		filter.setRepositoryId("REPO1");
		filter.setName("size");
		filter.setValuePairConfigs("max=10");
		helper.insertRepositoryScanProfileFilter(filter);
		// Each unnamed-column insert follows its table's column order. The processor row ties P1
		// to the PRE_FETCH stage and a class name. The classifier insert names its columns, so any
		// columns left out take the table's defaults.
		EmbeddedDatabase.execute(database, "INSERT INTO REPO_SCAN_PROFILE_PROPS VALUES ('REPO1', 'depth', '3')",
				"INSERT INTO REPO_PROCESSORS VALUES ('REPO1', 'P1', 'recorder', 'PRE_FETCH', 'REPOSITORY_SCAN',"
						+ " 'com.ibm.dcct.commons.profiles.RecordingProcessor', 1)",
				"INSERT INTO REPO_PROCESSOR_PROPS VALUES ('REPO1', 'P1', 'threshold', '5,6')",
				"INSERT INTO REPO_CONTENT_CLASSIFIERS (REPOSITORY_ID, CLASSIFIER_ID, CLASSIFIER_NAME, CLASSIFIER_ORDER)"
						+ " VALUES ('REPO1', 'C2', 'second', 2), ('REPO1', 'C1', 'first', 1.5)",
				"INSERT INTO REPO_CONTENT_CLASSIFIER_PROPS VALUES ('REPO1', 'C1', 'lang', 'en')");
	}

	/**
	 * The group name is derived from the name, so wiki gives wikiGroup, and that is the group the
	 * profile lookups search for.
	 */
	private static Repository repository(String id, String name) {
		Repository repository = new Repository();
		repository.setRepositoryId(id);
		repository.setRepositoryName(name);
		repository.setGroupName(name + "Group");
		return repository;
	}
}
