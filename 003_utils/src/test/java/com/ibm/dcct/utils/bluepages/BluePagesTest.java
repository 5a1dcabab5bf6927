package com.ibm.dcct.utils.bluepages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;
import static org.junit.Assume.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class BluePagesTest {

	// Files and folders made for the commands, deleted after each test, last made first.
	private final Deque<File> made = new ArrayDeque<File>();

	@BeforeClass
	public static void pointAtRecords() throws Exception {
		// Points "bluepages.records" at the records file on the test classpath; it is set once for
		// the class and never cleared.
		System.setProperty("bluepages.records",
				new File(BluePagesTest.class.getResource("/bluepages/records.txt").toURI()).getPath());
	}

	@After
	public void deleteMade() {
		// pop() takes the newest entry first, so files go before the folders they were made in,
		// and each folder is empty when deleted.
		while (!made.isEmpty())
			made.pop().delete();
	}

	// A person's name and, through the manager chain, the direct manager's address.
	@Test
	public void findsPersonAndManager() throws Exception {
		assertEquals("Jane Doe", BluePagesHelper.getPersonFullNameByEmail("jane.doe@example.com"));
		assertEquals("bob.roe@example.com", BluePagesHelper.getManagerMail("jane.doe@example.com"));
		assertEquals("ann.boss@example.com", BluePagesHelper.getManagerMail("bob.roe@example.com"));
		// The top of the chain and an unknown address both give "", not null or an exception.
		assertEquals("", BluePagesHelper.getManagerMail("ann.boss@example.com"));
		assertEquals("", BluePagesHelper.getManagerMail("nobody@example.com"));
	}

	// The three commands on input files where they read them.
	@Test
	public void commandsRunOnTheirFiles() throws Exception {
		// Only a missing folder is registered for deletion; one that cannot be made skips the test
		// instead of failing it.
		for (String folder : new String[] { "/temp", "/temp/dcct" })
			if (!new File(folder).isDirectory())
				assumeTrue(folder + " cannot be made", made(folder).mkdir());
		// The commands use these fixed absolute paths, so made() skips the test when any of them
		// exists already.
		FileUtils.writeLines(made("/temp/sc-fullnames-list.txt"), Arrays.asList("Doe, Jane", "Nobody, Known"));
		FileUtils.writeLines(made("/temp/dcct/lc-emails-mixed-users.txt"),
				Arrays.asList("jane.doe@example.com", "bob.roe@example.com"));
		FileUtils.writeLines(made("/temp/dcct/lc-output-emails-functional.txt"),
				Arrays.asList("team.mailbox@example.com", "build.robot@example.com"));
		// Registered before the run, so it is deleted even when the command or the assertion
		// fails.
		File details = made("/temp/dcct/lc-functional-ids-details.txt");

		// "Nobody, Known" has no record and prints no line, so the output is the one line.
		assertEquals("Doe, Jane#jane.doe@example.com", printed(() -> SerialNumberHelper.main(new String[0])).trim());
		String managers = printed(() -> ManagerEmailsHelper.main(new String[0]));
		assertTrue(managers, managers.contains("bob.roe@example.com") && managers.contains("ann.boss@example.com"));
		FunctionalIdHelper.main(new String[0]);
		// An empty field stays as ",,", as on the second line.
		assertEquals(Arrays.asList("team.mailbox@example.com,jane.doe@example.com,bob.roe@example.com",
				"build.robot@example.com,,ann.boss@example.com"), FileUtils.readLines(details));
	}

	// Functional by an office of SERVICEID, or by an employee type N or Q, with or without
	// an office; an address not found, or an office with no employee type, counts as not functional.
	@Test
	public void functionalIds() throws Exception {
		assertEquals(Arrays.asList("team.mailbox@example.com", "build.robot@example.com", "casper@example.com"),
				BluePagesHelper.getFunctionalIdsFromList(new String[] { "team.mailbox@example.com",
						"build.robot@example.com", "jane.doe@example.com", "casper@example.com", "nobody@example.com" }));
		assertFalse(BluePagesHelper.isFunctionald("front.desk@example.com"));
	}

	// Addresses by serial number and by CNUM; CNUMs not found are left out, an address not
	// found fails.
	@Test
	public void addressLookUps() throws Exception {
		assertEquals("jane.doe@example.com", BluePagesHelper.getEmailBySerial("000100"));
		// 999999999 is not found, so the map has the one entry.
		assertEquals(Collections.singletonMap("000200724", "bob.roe@example.com"),
				BluePagesHelper.getEmailsByCnum(Arrays.asList("000200724", "999999999")));
		try {
			BluePagesHelper.getPersonFullNameByEmail("nobody@example.com");
			fail();
		} catch (BluePagesException expected) {
		}
	}

	/**
	 * Skips the test when the path exists, so deleteMade() never deletes a file the test did not
	 * make.
	 */
	private File made(String path) {
		File file = new File(path);
		assumeFalse(path + " is there already", file.exists());
		made.push(file);
		return file;
	}

	private static String printed(Runnable command) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// With autoflush on, everything printed is in bytes when the command returns.
		System.setOut(new PrintStream(bytes, true));
		try {
			command.run();
		} finally {
			// Restored in finally, so a command that throws does not leave System.out captured for
			// later tests.
			System.setOut(out);
		}
		return bytes.toString();
	}
}
