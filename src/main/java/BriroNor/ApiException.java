package BriroNor;

/**
 * An unchecked error with a numeric code; 0 when none is given.
 */
public class ApiException extends RuntimeException {
	private final int code;

	public ApiException(String message) {
		this(0, message);
	}

	public ApiException(int code, String message) {
		super(message);
		this.code = code;
	}

	public ApiException(Throwable cause) {
		super(cause.getMessage(), cause);
		this.code = 0;
	}

	public int getCode() {
		return code;
	}
}
