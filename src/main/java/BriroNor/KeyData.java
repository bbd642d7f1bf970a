package BriroNor;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;

abstract class KeyData {
	public PublicKey publicKeyObject;
	public PrivateKey privateKeyObject;
	public int state;

	public abstract int getKeySize();

	protected KeyFactory getKeyFactory(String algorithm, String provider) throws Exception {
		return KeyFactory.getInstance(algorithm, provider);
	}
}
