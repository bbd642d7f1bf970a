package BriroNor;

class ListingRowList extends ListingListBase {
	/**
	 * Gets the ListingRow object at the given index.
	 */
	public ListingRow get(int i) {
		// Casts without a check, so a non-ListingRow entry throws ClassCastException.
		return (ListingRow) this.items.get(i);
	}

}
