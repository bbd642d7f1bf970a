package BriroNor;

/**
 * The result of a prepared statement. Declared only: createResult gives none.
 */
public class StatementResult {
}
