package BriroNor;

import java.security.spec.PKCS8EncodedKeySpec;

/**
 * A raw EdDSA private key wrapped as the PKCS#8 encoding that EdDSA key factories read.
 */
class EdPrivateKeySpec extends PKCS8EncodedKeySpec {
	final EdPrivateKey key;

	EdPrivateKeySpec(byte[] raw, EdParams params) {
		this(new EdPrivateKey(raw, null, null, params));
	}

	private EdPrivateKeySpec(EdPrivateKey key) {
		super(key.getEncoded());
		this.key = key;
	}
}
