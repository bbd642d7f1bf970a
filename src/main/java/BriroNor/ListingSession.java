package BriroNor;

/**
 * Gives the handler of the table a statement reads; null when the statement reads no table.
 */
public interface ListingSession {
	SpecHandler getHandler(ListingSpec spec) throws Exception;
}
