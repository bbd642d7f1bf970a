/*
 * Formats function error text through CoreUtils.format; error wraps that text in a
 * ListingException with the given category code.
 */
package BriroNor;

/**
 * Builds the errors that SQL functions raise.
 */
final class FunctionErrors {
	private FunctionErrors() {
	}

	public static ListingException error(String category, String message, Object[] args) {
		return new ListingException(category, CoreUtils.format(message, args));
	}

	public static String message(String pattern, Object... args) {
		return CoreUtils.format(pattern, args);
	}
}
