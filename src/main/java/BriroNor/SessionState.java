/*
 * Declares an interface with no members; implementers owe it no methods.
 */
package BriroNor;

public interface SessionState {
}
