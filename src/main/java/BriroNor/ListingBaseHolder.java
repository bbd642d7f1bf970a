/*
 * Concrete subclass of ListingBase that adds no members of its own.
 */
package BriroNor;

class ListingBaseHolder extends ListingBase {

}
