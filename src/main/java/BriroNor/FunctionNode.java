/*
 * A function-call field whose value comes from looking up a ScalarFunction by name and applying it
 * to the argument values computed from one row.
 */
package BriroNor;

import java.util.Map;

/**
 * A call of a SQL function by name, evaluated through the function registered under that name.
 */
public class FunctionNode extends FieldNode {
	private final String scope;
	private final NodeList<FieldNode> arguments;

	public FunctionNode(String name, NodeList<FieldNode> arguments) {
		this(name, null, arguments);
	}

	public FunctionNode(String name, String scope, NodeList<FieldNode> arguments) {
		super(name);
		this.scope = scope;
		this.arguments = arguments;
	}

	public String getScope() {
		return scope;
	}

	public NodeList<FieldNode> getArguments() {
		return arguments;
	}

	@Override
	public Object evaluate(Map<String, Object> row) throws Exception {
		ScalarFunction function = ScalarFunction.forName(getName());
		if (function == null) {
			// An unknown name fails only when the node is evaluated, with code 500.
			throw new ListingException("500", "Unknown function '" + getName() + "'.");
		}
		// Each argument is evaluated in order against the same row, recursively, before the
		// function is called.
		Object[] args = new Object[arguments.size()];
		for (int i = 0; i < args.length; i++) {
			args[i] = arguments.get(i).evaluate(row);
		}
		return function.evaluate(new FunctionContext(), args);
	}
}
