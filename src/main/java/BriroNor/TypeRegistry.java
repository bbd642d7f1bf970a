/*
 * Declares a public interface with no methods.
 */
package BriroNor;

public interface TypeRegistry {
}
