/*
 * Declares no members, so implementing it adds no obligations.
 */
package BriroNor;

public interface DataStore {
}
