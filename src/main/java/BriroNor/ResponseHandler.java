/*
 * Receives the ApiResponse objects a call produces; ServiceCall hands it one per record.
 */
package BriroNor;

public interface ResponseHandler {
	void handleResponse(ApiResponse response) throws ListingException;
}
