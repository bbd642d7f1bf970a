package BriroNor;

/**
 * A listing-wide service of ListingContext. Declared only: no job calls it.
 */
public interface PropertyKey {
}
