/*
 * Reads a whole table by running PaginatedQuery repeatedly over one ServiceContext, so each run
 * commits rows into the same list, which is returned at the end. Each run gets the current
 * rows@next token both in the context and in its parameters, and may queue more pages in the
 * shared PageProvider.
 */
package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * A table of the service, read by PaginatedQuery run after run: each new rows@next token a run
 * leaves, then each queued page.
 */
class ServiceTableHandler implements SpecHandler {
	private final TradingConnection connection;
	private final TableSchema schema;

	ServiceTableHandler(TradingConnection connection, TableSchema schema) {
		this.connection = connection;
		this.schema = schema;
	}

	@Override
	public ColumnMetadata[] getColumns() {
		return schema.getColumns();
	}

	@Override
	public List<Map<String, Object>> execute(ListingSpec spec) throws Exception {
		ServiceContext context = new ServiceContext(spec, schema.getColumns());
		PageProvider pages = new PageProvider();
		String token = null;
		do {
			String next = run(context, pages, token);
			// Follows a new non-empty token that the run left. An empty token, or the same one
			// again, moves on to the next queued page, and the loop ends once the queue is empty.
			token = CoreUtils.isNullOrEmpty(next) || next.equals(token) ? pages.nextPage() : next;
		} while (token != null);
		return context.getRows();
	}

	private String run(ServiceContext context, PageProvider pages, String token) throws ListingException {
		context.setValue("rows@next", token);
		ParameterBag parameters = new ParameterBag();
		parameters.put("BaseUrlType", "TradingApiUrl");
		parameters.put("rows@next", token);
		new PaginatedQuery().execute(new QueryRequest(parameters,
				Map.of("context", context, "schema", schema, "settings", connection.getSettings(), "pageprovider", pages)));
		return context.getValue("rows@next");
	}
}
