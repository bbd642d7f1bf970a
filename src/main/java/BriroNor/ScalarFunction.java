package BriroNor;

import java.util.Locale;

/**
 * A SQL function with a fixed name, result type (a JDBC type code) and argument count range.
 */
public abstract class ScalarFunction {
	protected final ValueConverter converter = new ValueConverter();
	private final String name;
	private final int sqlType;
	private final int minArgs;
	private final int maxArgs;

	public ScalarFunction(String name, int sqlType, int minArgs, int maxArgs) {
		this.name = name;
		this.sqlType = sqlType;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
	}

	public int getSqlType() {
		return sqlType;
	}

	public abstract Object evaluate(FunctionContext context, Object[] args) throws Exception;

	protected void checkArguments(Object[] args) throws ListingException {
		int count = args == null ? 0 : args.length;
		if (count < minArgs || count > maxArgs) {
			throw FunctionErrors.error("Function",
					"The function {0} takes {1} to {2} arguments, but {3} were given.",
					new Object[] { name, minArgs, maxArgs, count });
		}
	}

	protected boolean isNull(Object value) {
		return value == null;
	}

	/**
	 * A new instance of the function registered under the name, in any case; null for an unknown
	 * name.
	 */
	public static ScalarFunction forName(String name) {
		switch (name.toUpperCase(Locale.ROOT)) {
		case "DAY":
			return new DayFunction();
		case "HASHBYTES":
			return new HashBytesFunction();
		case "OCTET_LENGTH":
			return new OctetLengthFunction();
		case "CAST":
			return new CastFunction();
		case "CONCAT":
			return new ConcatFunction();
		default:
			return null;
		}
	}
}
