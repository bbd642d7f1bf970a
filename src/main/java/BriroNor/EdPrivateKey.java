package BriroNor;

import java.security.interfaces.EdECPrivateKey;
import java.security.spec.NamedParameterSpec;
import java.util.Optional;

/**
 * An EdDSA private key from its raw bytes. The key is the private bytes on the params' curve;
 * signing derives the public key from them, so the public bytes and the curve name are not kept.
 */
class EdPrivateKey implements EdECPrivateKey {
	private final byte[] raw;
	private final EdParams params;

	EdPrivateKey(byte[] priv, byte[] pub, String curveName, EdParams params) {
		params.checkLength(priv);
		this.raw = priv.clone();
		this.params = params;
	}

	public int getBitLength() {
		return params.bitLength;
	}

	@Override
	public Optional<byte[]> getBytes() {
		return Optional.of(raw.clone());
	}

	@Override
	public NamedParameterSpec getParams() {
		return params.spec;
	}

	@Override
	public String getAlgorithm() {
		return "EdDSA";
	}

	@Override
	public String getFormat() {
		return "PKCS#8";
	}

	@Override
	public byte[] getEncoded() {
		return params.privateKeyInfo(raw);
	}
}
