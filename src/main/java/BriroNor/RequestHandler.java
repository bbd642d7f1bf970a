/*
 * Declares a run over a QueryRequest, which may throw ListingException, and a string result
 * accessor.
 */
package BriroNor;

public interface RequestHandler {
	void execute(QueryRequest request) throws ListingException;

	String getResult();
}
