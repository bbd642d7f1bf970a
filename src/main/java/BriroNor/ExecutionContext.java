package BriroNor;

/**
 * Options of one execution, handed in by the caller.
 */
public class ExecutionContext {
}
