package BriroNor;

/**
 * The state of a database processor's session.
 */
public interface SessionState {
}
