package BriroNor;

import java.security.spec.NamedParameterSpec;

/**
 * The EdDSA curve of a curve id: 3 is Ed25519, 4 is Ed448. Any other id has no curve, and keys
 * on it are refused.
 */
class EdParams {
	final NamedParameterSpec spec;
	final int keyLength;
	final int bitLength;
	private final int oid;

	EdParams(int curveId) {
		if (curveId == 3) {
			spec = NamedParameterSpec.ED25519;
			keyLength = 32;
			bitLength = 255;
			oid = 112;
		} else if (curveId == 4) {
			spec = NamedParameterSpec.ED448;
			keyLength = 57;
			bitLength = 448;
			oid = 113;
		} else {
			spec = null;
			keyLength = 0;
			bitLength = 0;
			oid = 0;
		}
	}

	void checkLength(byte[] key) {
		if (spec == null || key.length != keyLength) {
			throw new IllegalArgumentException("A key of " + key.length + " bytes does not fit curve "
					+ (spec == null ? "none" : spec.getName()) + ".");
		}
	}

	/**
	 * The X.509 SubjectPublicKeyInfo (DER) of a raw public key.
	 */
	byte[] publicKeyInfo(byte[] raw) {
		return der(raw, 0x30, raw.length + 10, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, oid,
				0x03, raw.length + 1, 0x00);
	}

	/**
	 * The PKCS#8 PrivateKeyInfo (DER) of a raw private key.
	 */
	byte[] privateKeyInfo(byte[] raw) {
		return der(raw, 0x30, raw.length + 14, 0x02, 0x01, 0x00, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, oid,
				0x04, raw.length + 2, 0x04, raw.length);
	}

	private static byte[] der(byte[] raw, int... header) {
		byte[] out = new byte[header.length + raw.length];
		for (int i = 0; i < header.length; i++) {
			out[i] = (byte) header[i];
		}
		System.arraycopy(raw, 0, out, header.length, raw.length);
		return out;
	}
}
