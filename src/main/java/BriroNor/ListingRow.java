package BriroNor;

/**
 * One row of a ListingRowList.
 */
public class ListingRow {
}
