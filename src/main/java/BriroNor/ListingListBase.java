package BriroNor;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose typed subclasses cast its items.
 */
class ListingListBase {
	protected final List<Object> items = new ArrayList<>();
}
