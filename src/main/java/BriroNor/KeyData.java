/*
 * Holds a key pair and builds key factories whose checks come from a named JCA provider but whose
 * results are this package's Ed key objects. The wrapper passes each spec to the provider's
 * factory so that a bad encoding is refused there. It then returns the key object the spec already
 * carries.
 */
package BriroNor;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

abstract class KeyData {
	public PublicKey publicKeyObject;
	public PrivateKey privateKeyObject;
	public int state;

	public abstract int getKeySize();

	/**
	 * The named provider's KeyFactory judges each spec; the key handed back is the one the spec was
	 * made from, so it stays this package's key class.
	 */
	protected KeyFactory getKeyFactory(String algorithm, String provider) throws Exception {
		final KeyFactory factory = KeyFactory.getInstance(algorithm, provider);
		return new KeyFactory(new KeyFactorySpi() {
			protected PublicKey engineGeneratePublic(KeySpec spec) throws InvalidKeySpecException {
				// The provider's result is dropped and the call only validates. A spec that is not
				// an EdPublicKeySpec fails with ClassCastException.
				factory.generatePublic(spec);
				return ((EdPublicKeySpec) spec).key;
			}

			protected PrivateKey engineGeneratePrivate(KeySpec spec) throws InvalidKeySpecException {
				factory.generatePrivate(spec);
				return ((EdPrivateKeySpec) spec).key;
			}

			protected <T extends KeySpec> T engineGetKeySpec(Key key, Class<T> type) throws InvalidKeySpecException {
				return factory.getKeySpec(key, type);
			}

			protected Key engineTranslateKey(Key key) throws InvalidKeyException {
				return factory.translateKey(key);
			}
		}, factory.getProvider(), algorithm) {
		};
	}
}
