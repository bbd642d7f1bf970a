package BriroNor;

import java.security.spec.X509EncodedKeySpec;

/**
 * A raw EdDSA public key wrapped as the X.509 encoding that EdDSA key factories read.
 */
class EdPublicKeySpec extends X509EncodedKeySpec {
	final EdPublicKey key;

	EdPublicKeySpec(byte[] raw, EdParams params) {
		this(new EdPublicKey(raw, params));
	}

	private EdPublicKeySpec(EdPublicKey key) {
		super(key.getEncoded());
		this.key = key;
	}
}
