/*
 * An empty type; FunctionNode passes a new instance to each function call.
 */
package BriroNor;

public class FunctionContext {
}
