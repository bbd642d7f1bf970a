package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * A connection to the eBay Trading API. Its settings are TradingApiUrl (where the calls go),
 * AuthToken, User and, optionally, PageSize (entries a page asks for).
 */
public class TradingConnection implements DataConnection, ExecutableConnection, ListingSession, SettingsSource {
	private final Properties settings;
	private final MetadataProvider metadata;

	public TradingConnection(Properties settings) throws Exception {
		this.settings = settings;
		this.metadata = new MetadataProvider();
	}

	@Override
	public String getSetting(String name) {
		return settings.getProperty(name);
	}

	public Properties getSettings() {
		return settings;
	}

	public MetadataProvider getMetadataProvider() {
		return metadata;
	}

	public Session getSession() {
		return new Session(getSetting("User"), metadata.getDatabaseName());
	}

	/**
	 * The handler of the service table the statement names; null when it names none, or a table
	 * the service does not have.
	 */
	@Override
	public SpecHandler getHandler(ListingSpec spec) {
		TableReference table = spec.getTableReference();
		TableSchema schema = table == null ? null : metadata.getSchema(table.getName());
		return schema == null || schema.getKind().equals("procedure") ? null : new ServiceTableHandler(this, schema);
	}

	/**
	 * Runs a SELECT: over the rows of the table it names that match its WHERE terms, or once when it
	 * names none. Each field is evaluated over the row, a TIMESTAMP call rewritten first.
	 */
	@Override
	public ResultTable execute(ListingSpec statement) throws Exception {
		SpecHandler handler = getHandler(statement);
		if (handler == null && statement.getTableReference() != null && statement.getTableReference().getName() != null) {
			throw new ListingException("500", "The table '" + statement.getTableReference().getName() + "' does not exist.");
		}
		List<ColumnInfo> columns = new ItemFieldCollector(this, statement).collectFields();
		List<Map<String, Object>> source = handler == null ? List.of(new TreeMap<>()) : handler.execute(statement);
		TimestampFunctionRewriter rewriter = new TimestampFunctionRewriter();
		List<Object[]> rows = new ArrayList<>();
		for (Map<String, Object> row : source) {
			if (statement.getLimit() >= 0 && rows.size() >= statement.getLimit()) {
				break;
			}
			if (!FilterCriterion.matchAll(statement.getCriteria(), row)) {
				continue;
			}
			List<Object> values = new ArrayList<>();
			for (FieldNode field : statement.getFields()) {
				if (field instanceof ReferenceNode && ((ReferenceNode) field).isAllColumns()) {
					for (ColumnMetadata column : handler == null ? new ColumnMetadata[0] : handler.getColumns()) {
						values.add(row.get(column.getName()));
					}
				} else {
					values.add((rewriter.isTimestampFunction(field) ? rewriter.rewrite(field) : field).evaluate(row));
				}
			}
			rows.add(values.toArray());
		}
		return new RowListTable(columns.toArray(new ColumnMeta[0]), rows);
	}
}
