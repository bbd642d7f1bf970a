package BriroNor;

/**
 * The table a statement reads, as [catalog.][schema.]name. The name is null when the statement
 * names only a schema, as in INFORMATION_SCHEMA.
 */
public class TableReference {
	private final String catalog;
	private final String schema;
	private final String name;

	public TableReference(String catalog, String schema, String name) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getName() {
		return name;
	}

	public String getFullName() {
		return name;
	}

	/**
	 * The catalog is the database the statement names; the table name stays as it was.
	 */
	public void resolveNameParts(TableNameParts parts) {
		parts.setDatabaseName(catalog);
	}
}
