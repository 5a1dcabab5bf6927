/*
 * Checks that Settings, SettingsTest and SystemPropertiesInitializer take their values from a
 * folder whose path is bound in a mock JNDI context under Settings.SETTINGS_PATH_JNDI. Both
 * properties files are written into a temporary folder and the name is bound before the first
 * assertion on any Settings value.
 */
package com.ibm.dcct.commons.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ibm.dcct.commons.config.test.SettingsTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

/** Settings loads once per JVM; the pom gives each test class its own. */
public class SettingsJndiTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes one file directly under the temporary folder, which the rule removes after the test.
	 */
	private void write(String name, String text) throws Exception {
		FileWriter writer = new FileWriter(new File(folder.getRoot(), name));
		writer.write(text);
		writer.close();
	}

	// The folder bound in JNDI gives the constants, getProperty, main's output and SettingsTest's file
	@Test
	public void settingsComeFromTheFolderBoundInJndi() throws Exception {
		// Both files set ACTIVEMQ_URL, each to a different value, so the assertions show which
		// file each class reads.
		write("dcct.properties", "ACTIVEMQ_URL=tcp://localhost:61616\nREPORTS=/data/reports\n");
		write("dcct.test.properties", "ACTIVEMQ_URL=vm://test\n");
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind(Settings.SETTINGS_PATH_JNDI, folder.getRoot().getPath());

		assertEquals("tcp://localhost:61616", Settings.ACTIVEMQ_URL);
		assertEquals("/data/reports", Settings.getProperty("REPORTS"));
		// SMTP_HOST_NAME has no line in dcct.properties, and the constant is expected to stay
		// null.
		assertNull(Settings.SMTP_HOST_NAME);
		assertEquals("vm://test", SettingsTest.getProperty("ACTIVEMQ_URL"));
		// main's output is captured by swapping System.out for a buffer; the finally block
		// restores the real stream even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Settings.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("tcp://localhost:61616", printed.toString().trim());

		// The initializer is expected to copy each map entry into the JVM's system properties.
		new SystemPropertiesInitializer().setProperties(Collections.singletonMap("dcct.settings.test", "on"));
		assertEquals("on", System.getProperty("dcct.settings.test"));
	}
}
