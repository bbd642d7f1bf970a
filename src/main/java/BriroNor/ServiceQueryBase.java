package BriroNor;

import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The base of a query on a table of the service: what the request gives it (the context, the
 * table's schema, the connection's settings as call parameters) and the call's post data.
 */
abstract class ServiceQueryBase extends ListingBase {
	public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

	private static final Pattern PLACEHOLDER = Pattern.compile("<(\\w+)>\\$\\{(\\w+)\\}</\\1>");

	protected CallBuilder callBuilder;
	protected String tableName;
	protected ServiceContext queryContext;
	protected ParameterBag callParameters;
	protected TableSchema tableSchema;

	protected void configure(QueryRequest request) throws ListingException {
		context = (ServiceContext) request.getAttribute("context");
		queryContext = context;
		tableSchema = (TableSchema) request.getAttribute("schema");
		tableName = tableSchema.getName();
		callParameters = new ParameterBag();
		Properties settings = (Properties) request.getAttribute("settings");
		for (String name : settings.stringPropertyNames()) {
			callParameters.put(name, settings.getProperty(name));
		}
		callBuilder = new CallBuilder(tableSchema, context.getQuery(), callParameters);
	}

	protected void prepare() throws ListingException {
		callParameters.put("records", tableSchema.getAttribute("records"));
	}

	/**
	 * Nothing to register: the call is run to its end through the context.
	 */
	protected void registerCall(String callName, String tableName) {
	}

	/**
	 * Fills each {@code <E>${Name}</E>} of the template from the parameters or else from the
	 * WHERE term of that column, and leaves the element out when the value stays empty.
	 */
	protected String buildPostData(ParameterBag params, Hashtable criteria, String template) throws ListingException {
		Matcher matcher = PLACEHOLDER.matcher(template);
		StringBuilder data = new StringBuilder();
		while (matcher.find()) {
			String value = params.get(matcher.group(2));
			FilterCriterion criterion = (FilterCriterion) criteria.get(CoreUtils.toLower(matcher.group(2)));
			if (CoreUtils.isNullOrEmpty(value) && criterion != null) {
				value = criterion.getValue();
			}
			String element = CoreUtils.isNullOrEmpty(value) ? "" : "<" + matcher.group(1) + ">" + value + "</" + matcher.group(1) + ">";
			matcher.appendReplacement(data, Matcher.quoteReplacement(element));
		}
		matcher.appendTail(data);
		return data.toString();
	}
}
