/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package BriroNor;

public interface SessionHandle {
}
