package BriroNor;

import java.sql.Types;

/**
 * CONCAT(a, b, ...): the arguments' string values joined; null if any argument is null.
 */
public class ConcatFunction extends ScalarFunction {
	public ConcatFunction() {
		super("CONCAT", Types.VARCHAR, 1, Integer.MAX_VALUE);
	}

	@Override
	public Object evaluate(FunctionContext context, Object[] args)
			throws Exception {
		checkArguments(args);
		StringBuilder sb = new StringBuilder();
		for (Object arg : args) {
			if (isNull(arg)) {
				return null;
			}
			sb.append(converter.toStringValue(arg, ""));
		}
		return sb.toString();
	}
}
