package com.ibm.dcct.commons.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ibm.dcct.commons.config.test.SettingsTest;

import java.io.File;

import org.junit.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/** Settings loads once per JVM; the pom gives each test class its own. */
public class SettingsWithoutJndiTest {

	// With the JNDI name unbound SettingsTest reads its class-path file, Settings
	// the fixed folder (absent here, so every value is null); a missing key is null
	@Test
	public void unboundNameFallsBack() throws Exception {
		// Activates an empty JNDI context, so the settings name cannot be looked up. This must
		// happen before Settings is first used.
		SimpleNamingContextBuilder.emptyActivatedContextBuilder();
		// The test depends on the fixed default folder being absent on this machine. Otherwise
		// Settings would not be null.
		assertFalse(new File(Settings.DCCT_DEFAULT_SETTINGS_PATH, "dcct.properties").exists());

		// This value comes from the test class-path file.
		assertEquals("vm://classpath", SettingsTest.getProperty("ACTIVEMQ_URL"));
		assertNull(SettingsTest.getProperty("REPORTS"));
		assertNull(Settings.ACTIVEMQ_URL);
	}
}
