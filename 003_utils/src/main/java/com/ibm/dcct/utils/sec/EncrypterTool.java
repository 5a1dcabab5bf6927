/*
 * Wraps a StringEncrypter built from a scheme name and a key, using the DES scheme by default, and
 * offers a command-line entry point that prints the encrypted form of a password.
 */
package com.ibm.dcct.utils.sec;

import org.apache.commons.lang.ArrayUtils;

public class EncrypterTool {
	private static final String ENCRYPTIONSCHEME = "DES";
	private String encryptionScheme;
	private String encryptionKey;
	private StringEncrypter encrypter;

	public static void main(String[] args) throws StringEncrypter.EncryptionException {
		// ArrayUtils.getLength counts a null array as zero, so missing arguments print the usage
		// text instead of failing.
		if (ArrayUtils.getLength(args) < 2) {
			System.out
					.println("You have to specify the encription key and you password, ex:");
			System.out.println("EncrypterTool myEncriptionKey myPassword");
		} else {
			EncrypterTool et = new EncrypterTool(args[0]);
			System.out.println("The encripted password for " + args[1]
					+ " is: " + et.encrypt(args[1]));
		}
	}

	public EncrypterTool(String encryptionKey) throws StringEncrypter.EncryptionException {
		this(ENCRYPTIONSCHEME, encryptionKey);
	}

	public EncrypterTool(String encryptionScheme, String encryptionKey)
			throws StringEncrypter.EncryptionException {
		this.encryptionScheme = encryptionScheme;
		this.encryptionKey = encryptionKey;
		// init reads both fields, so they must be set before it runs; a failure to build the
		// encrypter propagates out of the constructor.
		init();
	}

	protected void init() throws StringEncrypter.EncryptionException {
		setEncrypter(new StringEncrypter(encryptionScheme, encryptionKey));
	}

	/**
	 * Both encrypt and decrypt delegate to the current encrypter, which setEncrypter can replace
	 * after construction.
	 */
	public String encrypt(String password2encript) throws StringEncrypter.EncryptionException {
		return this.encrypter.encrypt(password2encript);
	}

	/**
	 * @param encrypter
	 *            the encrypter to set
	 */
	public void setEncrypter(StringEncrypter encrypter) {
		this.encrypter = encrypter;
	}

	/**
	 * @return the encrypter
	 */
	public StringEncrypter getEncrypter() {
		return encrypter;
	}

	public String decrypt(String password2decript) throws StringEncrypter.EncryptionException {
		return this.encrypter.decrypt(password2decript);
	}
}
