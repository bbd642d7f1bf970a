package BriroNor;

import java.security.spec.X509EncodedKeySpec;

/**
 * A raw EdDSA public key wrapped as the X.509 encoding that EdDSA key factories read.
 */
class EdPublicKeySpec extends X509EncodedKeySpec {
	EdPublicKeySpec(byte[] raw, EdParams params) {
		super(new EdPublicKey(raw, params).getEncoded());
	}
}
