/*
 * Scalar HASHBYTES function that takes an algorithm name and a string or byte-array input, and
 * returns the digest bytes. Null in either argument yields null, and an input of any other type
 * raises a function error.
 */
package BriroNor;

import java.sql.Types;

public class HashBytesFunction extends ScalarFunction {
	public HashBytesFunction() {
		super("HASHBYTES", Types.VARBINARY, 2, 2);
	}

	@Override
	public Object evaluate(FunctionContext context, Object[] args)
			throws Exception {
		checkArguments(args);
		if (isNull(args[0]) || isNull(args[1])) {
			return null;
		}
		// The name is lower-cased, so "SHA2_256" and "sha2_256" both select SHA-256.
		String hashType = args[0].toString().toLowerCase();

		if (args[1] instanceof String || args[1] instanceof byte[]) {
			byte[] data = null;
			if (args[1] instanceof String) {
				// Strings pass through CoreUtils.toBytes before hashing; byte arrays are hashed as
				// given.
				data = CoreUtils.toBytes((String) args[1]);
			} else if (args[1] instanceof byte[]) {
				data = (byte[]) args[1];
			}
			if (hashType.equals("md5")) {
				return HashUtil.digest("MD5", data);
			}
			if (hashType.equals("sha1")) {
				return HashUtil.digest("SHA-1", data);
			}
			if (hashType.equals("sha2_256")) {
				return HashUtil.digest("SHA-256", data);
			}
			if (hashType.equals("sha2_512")) {
				return HashUtil.digest("SHA-512", data);
			}
			if (hashType.equals("sha3_224")) {
				return HashUtil.digest("SHA3-224", data);
			}
			if (hashType.equals("sha3_256")) {
				return HashUtil.digest("SHA3-256", data);
			}
			if (hashType.equals("sha3_384")) {
				return HashUtil.digest("SHA3-384", data);
			}
			if (hashType.equals("sha3_512")) {
				return HashUtil.digest("SHA3-512", data);
			}

			// An algorithm name outside the eight listed returns null rather than raising an
			// error.
			return null;
		}

		throw FunctionErrors.error(
				"Function",
				FunctionErrors
						.message("The parameter is not valid for function HASHBYTES. Only string or binary inputs are accepted."),
				new Object[0]);
	}
}
