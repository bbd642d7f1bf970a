/*
 * An empty marker interface that declares no methods and holds no state.
 */
package BriroNor;

public interface LogCategory {
}
