/*
 * Hashes a byte array in one step with the JDK MessageDigest of the given algorithm name.
 */
package BriroNor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class HashUtil {
	private HashUtil() {
	}

	public static byte[] digest(String algorithm, byte[] data) throws NoSuchAlgorithmException {
		return MessageDigest.getInstance(algorithm).digest(data);
	}
}
