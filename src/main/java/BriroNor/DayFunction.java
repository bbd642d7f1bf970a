/*
 * Scalar DAY function taking exactly one argument: null gives null, otherwise the day of that
 * value converted to a date-time.
 */
package BriroNor;

import java.sql.Types;

public class DayFunction extends ScalarFunction {
	public DayFunction() {
		super("DAY", Types.INTEGER, 1, 1);
	}

	@Override
	public Object evaluate(FunctionContext context, Object[] args)
			throws Exception {
		checkArguments(args);
		if (isNull(args[0])) {
			return null;
		}
		return converter.toDateTime(args[0],
				new ResultOptions()).getDay();
	}
}
