package BriroNor;

/**
 * A connection to the service that statements run on.
 */
public interface DataConnection {
}
