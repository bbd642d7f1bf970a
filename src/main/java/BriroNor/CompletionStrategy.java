/*
 * Acts on a CompletionData map, may throw ListingException, and reports a name.
 */
package BriroNor;

public interface CompletionStrategy {
	void completeItem(CompletionData data) throws ListingException;

	String getName();
}
