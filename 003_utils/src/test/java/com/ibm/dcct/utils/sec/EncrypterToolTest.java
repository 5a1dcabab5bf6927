/*
 * Tests EncrypterTool round trips and how ProfileUtils reads repository credentials from a
 * Profile. profile() puts a user name and an encrypted password under the keys
 * credentials.username and credentials.password of a HierarchicalConfiguration. The tests expect
 * ProfileUtils to decrypt that password with the same key as PROFILE_KEY.
 */
package com.ibm.dcct.utils.sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ibm.dcct.commons.profiles.Profile;
import com.ibm.dcct.utils.tools.ProfileUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.commons.configuration.HierarchicalConfiguration;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.junit.Test;

public class EncrypterToolTest {

	/**
	 * profileCredentials passes only if ProfileUtils decrypts with this same key value.
	 */
	private static final String PROFILE_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

	private static Profile profile(String user, String encryptedPassword) {
		HierarchicalConfiguration config = new HierarchicalConfiguration();
		config.setProperty("credentials.username", user);
		config.setProperty("credentials.password", encryptedPassword);
		Profile profile = new Profile();
		profile.setProfileHierarchicalConfig(config);
		return profile;
	}

	// The command prints the encrypted password, which the same key decrypts.
	@Test
	public void commandEncryptsPassword() throws Exception {
		// main prints its result to System.out. Standard out is swapped so the output can be
		// caught, and the finally block restores it even if main throws.
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			EncrypterTool.main(new String[] {"myEncriptionKey", "myPassword"});
		} finally {
			System.setOut(stdout);
		}
		// The greedy ".*" consumes everything up to the last " is: " on the printed line, so only
		// the encrypted text is left.
		String encrypted = printed.toString().trim().replaceFirst(".* is: ", "");
		assertEquals("myPassword", new EncrypterTool("myEncriptionKey").decrypt(encrypted));
	}

	// Repository credentials from a profile, the password decrypted.
	@Test
	public void profileCredentials() throws Exception {
		UsernamePasswordCredentials c = (UsernamePasswordCredentials) ProfileUtils.getRepositoryCredentials(
				profile("svc-crawler", new EncrypterTool(PROFILE_KEY).encrypt("pa55word")));
		assertEquals("svc-crawler", c.getUserName());
		assertEquals("pa55word", c.getPassword());
	}

	// Text encrypted with another key fails to decrypt, and gives no credentials.
	@Test
	public void wrongKeyFails() throws Exception {
		// This text is encrypted under a different key, so PROFILE_KEY cannot decrypt it.
		String other = new EncrypterTool("anotherKey").encrypt("pa55word");
		try {
			new EncrypterTool(PROFILE_KEY).decrypt(other);
			fail();
		} catch (StringEncrypter.EncryptionException expected) {
		}
		// ProfileUtils turns the failed decryption into a null result rather than an exception.
		assertNull(ProfileUtils.getRepositoryCredentials(profile("svc-crawler", other)));
	}
}
