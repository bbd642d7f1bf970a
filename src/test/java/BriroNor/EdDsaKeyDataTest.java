/*
 * Generates an Ed25519 key pair with the JDK and hands the raw key bytes to EdDsaKeyData, once
 * with no provider and once with SunEC. The built key objects must verify and produce the JDK's
 * signatures and report a 255-bit size. Curve codes must map to OIDs, and bad byte lengths or
 * missing keys must raise ApiException.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EdDsaKeyDataTest {
	private static final byte[] MESSAGE = { 1, 2, 3 };

	private static byte[] raw(Key key) {
		byte[] encoded = key.getEncoded();
		// For Ed25519 the last 32 bytes of both the X.509 public encoding and the PKCS#8 private
		// encoding are the raw key.
		return Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);
	}

	private static Signature signature(Key key) throws Exception {
		Signature signature = Signature.getInstance("Ed25519");
		if (key instanceof PrivateKey privateKey) {
			signature.initSign(privateKey);
		} else {
			signature.initVerify((PublicKey) key);
		}
		signature.update(MESSAGE);
		return signature;
	}

	@Test
	void buildsKeysTheJdkSignaturesAccept() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
		byte[] pub = raw(pair.getPublic());
		byte[] priv = raw(pair.getPrivate());
		byte[] sig = signature(pair.getPrivate()).sign();

		EdDsaKeyData own = new EdDsaKeyData(3, pub, priv, "Ed25519", null);
		assertEquals(255, own.getKeySize());
		assertEquals(255, new EdDsaKeyData(3, null, priv, "Ed25519", null).getKeySize());
		assertTrue(signature(own.publicKeyObject).verify(sig));
		// Ed25519 signing is deterministic, so the rebuilt private key must give exactly the JDK's
		// signature bytes.
		assertArrayEquals(sig, signature(own.privateKeyObject).sign());

		EdDsaKeyData sunEc = new EdDsaKeyData(3, pub, priv, "Ed25519", "SunEC");
		assertTrue(signature(sunEc.publicKeyObject).verify(sig));
		assertEquals(255, sunEc.getKeySize());
		assertEquals(255, new EdDsaKeyData(3, null, priv, "Ed25519", "SunEC").getKeySize());
		// Code 3 gives the Ed25519 OID and 4 the Ed448 OID. Code 9 gives an empty string, which
		// shows only as the trailing space.
		assertEquals("1.3.101.112 1.3.101.113 ", EdDsaKeyData.getOid(3) + " " + EdDsaKeyData.getOid(4) + " " + EdDsaKeyData.getOid(9));
	}

	@Test
	void badKeyDataFails() {
		// Ten public bytes, or 57 private bytes with SunEC, fail with code 280, while no key at
		// all fails with the message below.
		assertEquals(280, assertThrows(ApiException.class, () -> new EdDsaKeyData(3, new byte[10], null, null, null)).getCode());
		assertEquals(280, assertThrows(ApiException.class, () -> new EdDsaKeyData(3, null, new byte[57], null, "SunEC")).getCode());
		assertEquals("EdDsa key data contained no public or private values.", assertThrows(ApiException.class,
				() -> new EdDsaKeyData(3, null, null, null, null)).getMessage());
	}
}
