/*
 * Holds raw EdDSA key bytes with a curve id and name, and turns them into key objects. The full
 * constructor stores the fields and then calls init. init rejects data that has neither key and
 * sets the state to 4. It then builds key objects either through a KeyFactory from the named
 * provider or directly when the provider is blank. Any failure while building becomes ApiException
 * code 280.
 */
package BriroNor;

import java.security.KeyFactory;
import org.apache.commons.lang3.StringUtils;

class EdDsaKeyData extends KeyData {
	public int curveId;
	public byte[] publicKey;
	public byte[] privateKey;
	public String curveName;

	/**
	 * Leaves all fields null or zero and builds no key objects until init runs.
	 */
	public EdDsaKeyData() {
	}

	public EdDsaKeyData(int curveId, byte[] publicKey, byte[] privateKey, String curveName, String provider) {
		this.curveId = curveId;
		this.publicKey = publicKey;
		this.privateKey = privateKey;
		this.curveName = curveName;
		init(provider);
	}

	@Override
	public int getKeySize() {
		// The public key is checked first, so when both objects exist the size comes from the
		// public one.
		if (this.publicKeyObject != null) {
			return ((EdPublicKey) this.publicKeyObject).getBitLength();
		}
		if (this.privateKeyObject != null) {
			return ((EdPrivateKey) this.privateKeyObject).getBitLength();
		}
		// Zero when init has not built either key object.
		return 0;
	}

	public void init(String provider) throws ApiException {
		if ((this.privateKey == null) && (this.publicKey == null)) {
			throw new ApiException("EdDsa key data contained no public or private values.");
		}
		this.state = 4;
		EdParams params = new EdParams(this.curveId);
		try {
			if (!StringUtils.isBlank(provider)) {
				KeyFactory kf = getKeyFactory("EdDSA", provider);
				if (this.publicKey != null) {
					this.publicKeyObject = kf.generatePublic(new EdPublicKeySpec(this.publicKey, params));
				}
				if (this.privateKey != null) {
					this.privateKeyObject = kf.generatePrivate(new EdPrivateKeySpec(this.privateKey, params));
				}
			} else {
				if (this.publicKey != null) {
					this.publicKeyObject = new EdPublicKey(this.publicKey, params);
				}
				if (this.privateKey != null) {
					// The private key object also receives the public bytes and the curve name,
					// either of which may be null.
					this.privateKeyObject = new EdPrivateKey(this.privateKey, this.publicKey, this.curveName, params);
				}
			}
		} catch (Exception e) {
			throw new ApiException(280, "Could not validate EdDSA key data.");
		}
	}

	/**
	 * Curve ids 3 and 4 map to their OIDs, and any other id yields an empty string.
	 */
	public static String getOid(int curveId) {
		String oid = "";
		if (curveId == 3) {
			oid = "1.3.101.112";
		} else if (curveId == 4) {
			oid = "1.3.101.113";
		}
		return oid;
	}
}
