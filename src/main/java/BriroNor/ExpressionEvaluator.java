/*
 * Contract for computing an ExpressionResult from a ParseContext, possibly throwing.
 */
package BriroNor;

interface ExpressionEvaluator {
	public ExpressionResult evaluate(ParseContext context) throws Exception;
}
