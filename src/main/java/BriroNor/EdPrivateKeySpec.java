package BriroNor;

import java.security.spec.PKCS8EncodedKeySpec;

/**
 * A raw EdDSA private key wrapped as the PKCS#8 encoding that EdDSA key factories read.
 */
class EdPrivateKeySpec extends PKCS8EncodedKeySpec {
	EdPrivateKeySpec(byte[] raw, EdParams params) {
		super(new EdPrivateKey(raw, null, null, params).getEncoded());
	}
}
