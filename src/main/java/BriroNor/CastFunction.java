/*
 * Converts its first argument to a Timestamp when the second names timestamp in any case; a null
 * first argument gives null before the type is checked, and any other type raises a function
 * error.
 */
package BriroNor;

import java.sql.Types;

/**
 * CAST(value, 'timestamp'); no other target type is supported.
 */
public class CastFunction extends ScalarFunction {
	public CastFunction() {
		super("CAST", Types.TIMESTAMP, 2, 2);
	}

	@Override
	public Object evaluate(FunctionContext context, Object[] args)
			throws Exception {
		checkArguments(args);
		if (isNull(args[0])) {
			return null;
		}
		String type = converter.toStringValue(args[1], "");
		if (!type.equalsIgnoreCase("timestamp")) {
			throw FunctionErrors.error("Function",
					"The function CAST does not support the type '{0}'.",
					new Object[] { type });
		}
		return converter.toDateTime(args[0], new ResultOptions())
				.toTimestamp();
	}
}
