package com.ibm.dcct.utils.sec;

import java.nio.charset.Charset;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts text with a key string, giving Base64 text, and decrypts it back. The scheme is "DES";
 * the key is made from the first 8 UTF-8 bytes of the key string, which must have at least 8.
 */
public class StringEncrypter {
	
	/**
	 * A fixed charset makes encrypt and decrypt agree whatever the platform default is.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");
	
	private String scheme;
	private SecretKey key;
	
	public StringEncrypter(String encryptionScheme, String encryptionKey) throws EncryptionException {
		try {
			scheme = encryptionScheme;
			// DESKeySpec uses the first 8 bytes; a shorter or null key string fails here and comes
			// out as an EncryptionException.
			key = SecretKeyFactory.getInstance(scheme).generateSecret(new DESKeySpec(encryptionKey.getBytes(UTF8)));
		} catch (Exception e) {
			throw new EncryptionException(e);
		}
	}
	
	public String encrypt(String unencryptedString) throws EncryptionException {
		// A null string throws NullPointerException here, outside run(), so it is not wrapped.
		return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, unencryptedString.getBytes(UTF8)));
	}
	
	/**
	 * Fails with an EncryptionException when the text was encrypted with another key.
	 */
	public String decrypt(String encryptedString) throws EncryptionException {
		// The Base64 decoding is outside run(), so text that is not Base64 throws
		// IllegalArgumentException rather than EncryptionException.
		return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(encryptedString)), UTF8);
	}
	
	private byte[] run(int mode, byte[] input) throws EncryptionException {
		try {
			// A new Cipher is made for each call, so no Cipher state is shared between calls.
			Cipher cipher = Cipher.getInstance(scheme);
			cipher.init(mode, key);
			return cipher.doFinal(input);
		} catch (Exception e) {
			throw new EncryptionException(e);
		}
	}
	
	public static class EncryptionException extends Exception {
		
		private static final long serialVersionUID = 1L;
		
		public EncryptionException(Throwable cause) {
			super(cause);
		}
	}
}
