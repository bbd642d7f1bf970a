package BriroNor;

/**
 * Rewrites one kind of node of a syntax tree into another.
 */
interface NodeRewriter {
	ExpressionNode rewrite(FieldNode node) throws Exception;

	boolean isTimestampFunction(FieldNode node);
}
