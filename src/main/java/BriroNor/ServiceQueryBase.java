package BriroNor;

import java.util.Hashtable;

abstract class ServiceQueryBase extends ListingBase {
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

	protected CallBuilder callBuilder;
	protected String tableName;
	protected ServiceContext queryContext;
	protected ParameterBag callParameters;
	protected TableSchema tableSchema;

	protected void configure(QueryRequest request) throws ListingException {
		throw new UnsupportedOperationException("not written yet");
	}

	protected void prepare() throws ListingException {
		throw new UnsupportedOperationException("not written yet");
	}

	protected void registerCall(String callName, String tableName) {
		throw new UnsupportedOperationException("not written yet");
	}

	protected String buildPostData(ParameterBag params, Hashtable criteria, String template) throws ListingException {
		throw new UnsupportedOperationException("not written yet");
	}
}
