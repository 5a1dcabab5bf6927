/*
 * Decrypts stored passwords with the configured key and builds repository credentials from a
 * profile's username and encrypted password settings.
 */
package com.ibm.dcct.utils.tools;

import com.ibm.dcct.commons.config.Settings;
import com.ibm.dcct.commons.profiles.Profile;
import com.ibm.dcct.utils.sec.EncrypterTool;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.lang.StringUtils;

public class ProfileUtils {

	public static String getDecryptedPassword(String encryptedPassword) {
		String password2Return = null;

		try {
			// The key is the ENCRYPTION_KEY setting, else the built-in default
			EncrypterTool et = new EncrypterTool(StringUtils.defaultIfEmpty(
					Settings.ENCRYPTION_KEY, "ENCRYPTION_KEY_PLACEHOLDER"));
			password2Return = et.decrypt(encryptedPassword);
		} catch (Exception e) {
			// Any failure, whether building the tool or decrypting, returns null rather than
			// throwing, so callers see a bad password the same way as a missing one.
			password2Return = null;
		}
		return password2Return;
	}

	public static Credentials getRepositoryCredentials(Profile profile) {
		// Credentials are returned only when the username is non-blank and the password decrypts
		// to non-blank text; the password is decrypted twice, once for this check and once for the
		// result.
		if (StringUtils.isNotBlank(profile.getProfileHierarchicalConfig()
				.getString("credentials.username"))
				&& StringUtils.isNotBlank(getDecryptedPassword(profile
						.getProfileHierarchicalConfig().getString(
								"credentials.password")))) {
			return new UsernamePasswordCredentials(profile
					.getProfileHierarchicalConfig().getString(
							"credentials.username"),
					getDecryptedPassword(profile
							.getProfileHierarchicalConfig().getString(
									"credentials.password")));
		}
		return null;
	}
}
