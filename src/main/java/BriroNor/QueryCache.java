/*
 * An empty interface that declares no methods and carries no constants.
 */
package BriroNor;

public interface QueryCache {
}
