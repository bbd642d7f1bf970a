package BriroNor;

/**
 * Builds the errors that statements raise.
 */
final class QueryErrors {
	private QueryErrors() {
	}

	public static ListingException create(String category, String pattern, Object[] args) {
		return new ListingException(category, CoreUtils.format(pattern, args));
	}
}
