package BriroNor;

import java.util.Map;

/**
 * A query's run: its parameters (BaseUrlType, rows@next) and the objects it works with by name
 * (context, schema, settings, pageprovider).
 */
public class QueryRequest {
	private final ParameterBag parameters;
	private final Map<String, Object> attributes;

	public QueryRequest(ParameterBag parameters, Map<String, Object> attributes) {
		this.parameters = parameters;
		this.attributes = attributes;
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}
}
