package BriroNor;

import java.math.BigInteger;
import java.security.interfaces.EdECPublicKey;
import java.security.spec.EdECPoint;
import java.security.spec.NamedParameterSpec;

/**
 * An EdDSA public key from its raw RFC 8032 encoding: y little-endian, with the parity of x in
 * the top bit of the last byte.
 */
class EdPublicKey implements EdECPublicKey {
	private final byte[] raw;
	private final EdParams params;

	EdPublicKey(byte[] raw, EdParams params) {
		params.checkLength(raw);
		this.raw = raw.clone();
		this.params = params;
	}

	public int getBitLength() {
		return params.bitLength;
	}

	@Override
	public EdECPoint getPoint() {
		byte[] y = new byte[raw.length];
		for (int i = 0; i < raw.length; i++) {
			y[i] = raw[raw.length - 1 - i];
		}
		boolean xOdd = (y[0] & 0x80) != 0;
		y[0] &= 0x7f;
		return new EdECPoint(xOdd, new BigInteger(1, y));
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
		return "X.509";
	}

	@Override
	public byte[] getEncoded() {
		return params.publicKeyInfo(raw);
	}
}
