package BriroNor;

/**
 * A connection that runs a SELECT statement.
 */
public interface ExecutableConnection extends DataConnection {
	ResultTable execute(ListingSpec statement) throws Exception;
}
