package BriroNor;

/**
 * The base of the service's query and listing calls: the context they run in.
 */
class ListingBase {
	protected ServiceContext context;
}
