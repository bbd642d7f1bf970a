/*
 * Declares a public class with no fields or methods of its own.
 */
package BriroNor;

public class StatementResult {
}
