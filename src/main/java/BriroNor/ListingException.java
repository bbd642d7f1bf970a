package BriroNor;

/**
 * An error raised by the driver, with the code the service or the driver gives it.
 */
public class ListingException extends Exception {
	private final String code;

	public ListingException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
