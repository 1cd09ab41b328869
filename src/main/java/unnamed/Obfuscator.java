package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values stored in the purchase database with AES under a key derived from the salt
 * and the key string. Null passes through both ways, so absent values stay absent.
 */
public final class Obfuscator {

	private static final byte[] IV = { 12, 87, -40, 3, 101, -66, 29, 44, -9, 70, 118, -23, 5, 61, -100, 33 };

	private final Cipher encryptor;
	private final Cipher decryptor;

	public Obfuscator(byte[] salt, String key) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			PBEKeySpec spec = new PBEKeySpec(key.toCharArray(), salt, 1024, 256);
			SecretKeySpec secret = new SecretKeySpec(factory.generateSecret(spec).getEncoded(), "AES");
			encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
			encryptor.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(IV));
			decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
			decryptor.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(IV));
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Obfuscator init failed", e);
		}
	}

	public synchronized String obfuscate(String original) {
		if (original == null)
			return null;
		try {
			return Base64.encodeToString(encryptor.doFinal(original.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("Obfuscate failed", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Obfuscate failed", e);
		}
	}

	/**
	 * Throws when the value was not written by an Obfuscator with the same salt and key.
	 */
	public synchronized String deobfuscate(String obfuscated) throws BillingException {
		if (obfuscated == null)
			return null;
		try {
			return new String(decryptor.doFinal(Base64.decode(obfuscated, Base64.NO_WRAP)), "UTF-8");
		} catch (IllegalArgumentException e) {
			throw new BillingException("Not obfuscated: " + obfuscated, e);
		} catch (GeneralSecurityException e) {
			throw new BillingException("Cannot deobfuscate: " + obfuscated, e);
		} catch (UnsupportedEncodingException e) {
			throw new BillingException("Cannot deobfuscate: " + obfuscated, e);
		}
	}
}
