/*
 * Splits a dotted table name into its database and table parts.
 */
package BriroNor;

/**
 * The database and table parts of a table name.
 */
public class TableNameParts {
	private String databaseName;
	private String tableName;

	public TableNameParts(String fullName) {
		// The split is at the last dot, so a.b.c gives database a.b and table c. A name without a
		// dot, or null, leaves both parts null.
		int dot = fullName == null ? -1 : fullName.lastIndexOf('.');
		this.tableName = dot < 0 ? null : fullName.substring(dot + 1);
		this.databaseName = dot < 0 ? null : fullName.substring(0, dot);
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getTableName() {
		return tableName;
	}
}
