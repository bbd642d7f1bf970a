package BriroNor;

/**
 * The value of an evaluated expression. Declared only: no job evaluates through it.
 */
public class ExpressionResult {
}
