package BriroNor;

import java.util.Hashtable;

abstract class ListingStrategy extends ListingBase {
	protected ParameterBag request;

	protected void prepare(ItemSubmitData data) throws ListingException {
		throw new UnsupportedOperationException("not written yet");
	}

	protected String buildPostData(ParameterBag request, Hashtable<String, PostField> postfields) throws ListingException {
		throw new UnsupportedOperationException("not written yet");
	}

	protected void setCallNames(String... callNames) {
		throw new UnsupportedOperationException("not written yet");
	}
}
