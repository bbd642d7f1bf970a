/*
 * Stateless static helpers: null-tolerant comparisons and tests, token replacement, splitting,
 * exception text, lower-casing and byte conversion. Lower-casing uses Locale.ROOT, so results do
 * not change with the JVM's default locale.
 */
package BriroNor;

import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * String, conversion and error-text helpers shared by the driver.
 */
final class CoreUtils {
	private CoreUtils() {
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * Replaces {0}, {1}, ... with the arguments; other text, quotes included, stays as written.
	 */
	public static String format(String pattern, Object[] args) {
		StringBuilder sb = new StringBuilder(pattern);
		// Null args leave the pattern unchanged; indexes run from last to first, so "{0} of {1}"
		// with 3 and 5 gives "3 of 5".
		for (int i = args == null ? -1 : args.length - 1; i >= 0; i--) {
			String token = "{" + i + "}";
			// Searching again from at + 1 keeps a value that contains its own token from being
			// replaced endlessly; a null argument prints as "null".
			for (int at = sb.indexOf(token); at >= 0; at = sb.indexOf(token, at + 1)) {
				sb.replace(at, at + token.length(), String.valueOf(args[i]));
			}
		}
		return sb.toString();
	}

	public static String getMessage(Throwable e) {
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}

	public static String getDetails(Throwable e) {
		// The cause's message, or this exception's class name when there is no cause.
		return e.getCause() == null ? e.getClass().getName() : getMessage(e.getCause());
	}

	public static String normalizeKey(String key) {
		return key == null ? null : key.trim().toLowerCase(Locale.ROOT);
	}

	public static String replaceText(String text, String find, String replacement) {
		return text == null ? null : text.replace(find, replacement);
	}

	/**
	 * Splits on the literal separator and keeps empty fields, so "1|0||" gives four parts.
	 */
	public static String[] split(String text, String separator) {
		// The quoted separator is matched literally, and limit -1 keeps trailing empty fields.
		return text.split(java.util.regex.Pattern.quote(separator), -1);
	}

	public static boolean toBoolean(String value, boolean defaultValue) {
		if (isNullOrEmpty(value)) {
			return defaultValue;
		}
		// Any other non-empty text, such as "no" or "2", gives false.
		return value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes");
	}

	/**
	 * ISO-8859-1, the inverse of ValueConverter.toStringValue on a byte[].
	 */
	public static byte[] toBytes(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	public static String toLower(String s) {
		// Unlike normalizeKey, there is no trim and no null check.
		return s.toLowerCase(Locale.ROOT);
	}

	public static void addAll(List<String> list, Enumeration<String> keys) {
		while (keys.hasMoreElements()) {
			list.add(keys.nextElement());
		}
	}
}
