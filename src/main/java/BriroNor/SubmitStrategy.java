/*
 * One operation: submit an item's data, failing with a ListingException.
 */
package BriroNor;

public interface SubmitStrategy {
	void submitItem(ItemSubmitData data) throws ListingException;
}
