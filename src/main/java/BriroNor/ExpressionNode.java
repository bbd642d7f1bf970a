package BriroNor;

import java.util.Map;

/**
 * A node of a statement's syntax tree that gives a value.
 */
public abstract class ExpressionNode {
	/**
	 * The node's value over one row, whose keys are column names in any case.
	 */
	public abstract Object evaluate(Map<String, Object> row) throws Exception;
}
