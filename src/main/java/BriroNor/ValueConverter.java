package BriroNor;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Date;

/**
 * Converts function arguments to the values the functions work on.
 */
public class ValueConverter {
	/**
	 * Strings are parsed as DateValue.parse does; a java.util.Date (also java.sql.Date and
	 * Timestamp) keeps its wall-clock time in the JVM's zone. Other values raise.
	 */
	public DateValue toDateTime(Object value, ResultOptions options) throws ListingException {
		if (value instanceof String) {
			return DateValue.parse((String) value);
		}
		if (value instanceof Date) {
			return new DateValue(LocalDateTime.ofInstant(Instant.ofEpochMilli(((Date) value).getTime()), ZoneId.systemDefault())
					.toInstant(ZoneOffset.UTC));
		}
		throw FunctionErrors.error("Function", "It doesn't support to convert the '{0}' to '{1}'.",
				new Object[] { value == null ? null : value.getClass(), "DATETIME" });
	}

	/**
	 * A byte[] is decoded as ISO-8859-1, the charset of CoreUtils.toBytes, so every byte
	 * encodes back to itself; other values give their toString().
	 */
	public String toStringValue(Object value, String defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		if (value instanceof byte[]) {
			return new String((byte[]) value, StandardCharsets.ISO_8859_1);
		}
		return value.toString();
	}
}
