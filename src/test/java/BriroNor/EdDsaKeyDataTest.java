package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EdDsaKeyDataTest {
	private static final byte[] MESSAGE = { 1, 2, 3 };

	private static byte[] raw(byte[] encoded, int length) {
		return Arrays.copyOfRange(encoded, encoded.length - length, encoded.length);
	}

	private static byte[] sign(String curve, KeyPair pair) throws Exception {
		Signature signature = Signature.getInstance(curve);
		signature.initSign(pair.getPrivate());
		signature.update(MESSAGE);
		return signature.sign();
	}

	private static boolean verifies(String curve, PublicKey key, byte[] sig) throws Exception {
		Signature signature = Signature.getInstance(curve);
		signature.initVerify(key);
		signature.update(MESSAGE);
		return signature.verify(sig);
	}

	@Test
	void buildsKeysTheJdkSignaturesAccept() throws Exception {
		KeyPair pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
		byte[] pub = raw(pair.getPublic().getEncoded(), 32);
		byte[] priv = raw(pair.getPrivate().getEncoded(), 32);
		byte[] sig = sign("Ed25519", pair);

		EdDsaKeyData own = new EdDsaKeyData(3, pub, priv, "Ed25519", null);
		assertEquals(255, own.getKeySize());
		assertEquals(255, new EdDsaKeyData(3, null, priv, "Ed25519", null).getKeySize());
		assertTrue(verifies("Ed25519", own.publicKeyObject, sig));
		assertTrue(Arrays.equals(sig, sign("Ed25519", new KeyPair(own.publicKeyObject, own.privateKeyObject))));

		EdDsaKeyData sunEc = new EdDsaKeyData(3, pub, priv, "Ed25519", "SunEC");
		assertTrue(verifies("Ed25519", sunEc.publicKeyObject, sig));
		assertEquals(pair.getPrivate(), sunEc.privateKeyObject);

		KeyPair pair448 = KeyPairGenerator.getInstance("Ed448").generateKeyPair();
		EdDsaKeyData ed448 = new EdDsaKeyData(4, raw(pair448.getPublic().getEncoded(), 57), null, "Ed448", null);
		assertEquals(448, ed448.getKeySize());
		assertTrue(verifies("Ed448", ed448.publicKeyObject, sign("Ed448", pair448)));
	}

	@Test
	void badKeyDataFails() {
		assertEquals(280, assertThrows(ApiException.class,
				() -> new EdDsaKeyData(3, new byte[10], null, null, null)).getCode());
		assertEquals(280, assertThrows(ApiException.class,
				() -> new EdDsaKeyData(3, null, new byte[57], null, "SunEC")).getCode());
		assertEquals(280, assertThrows(ApiException.class,
				() -> new EdDsaKeyData(3, new byte[32], null, null, "NoSuchProvider")).getCode());
		assertEquals("EdDsa key data contained no public or private values.", assertThrows(ApiException.class,
				() -> new EdDsaKeyData(3, null, null, null, null)).getMessage());
	}

	@Test
	void mapsCurvesToOids() {
		assertEquals("1.3.101.112", EdDsaKeyData.getOid(3));
		assertEquals("1.3.101.113", EdDsaKeyData.getOid(4));
		assertEquals("", EdDsaKeyData.getOid(9));
	}
}
