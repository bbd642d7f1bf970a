package BriroNor;

/**
 * Builds the errors that statements raise.
 */
final class QueryErrors {
	private QueryErrors() {
	}

	public static ListingException create(String category, String pattern, Object[] args) {
		return FunctionErrors.error(category, pattern, args);
	}
}
