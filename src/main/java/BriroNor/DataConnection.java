/*
 * Declares no members; DatabaseProcessor.setConnection takes one.
 */
package BriroNor;

public interface DataConnection {
}
