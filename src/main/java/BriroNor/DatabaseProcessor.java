/*
 * Declares the operations on a connection given through setConnection: running or preparing a
 * JobPlan, autocommit and transaction steps, fetch size, per-table catalog lookups returning
 * arrays, a prepared-statement cycle, and release, reset and close. Every method except
 * setConnection declares throws Exception.
 */
package BriroNor;

/**
 * Runs statements and answers catalog requests on a connection.
 */
public interface DatabaseProcessor {
	QueryDescriptor executeQuery(JobPlan query) throws Exception;

	QueryDescriptor prepareQuery(JobPlan query) throws Exception;

	void setConnection(DataConnection connection);

	boolean isTransactionAllowed() throws Exception;

	void setAutoCommit(boolean ac) throws Exception;

	void begin() throws Exception;

	void commit() throws Exception;

	void setFetchSize(int size) throws Exception;

	void close() throws Exception;

	TableInfo[] getTables() throws Exception;

	SchemaObjectInfo[] getSchemaObjects(String tableName) throws Exception;

	TableDescriptor[] findTables(String databaseName, String ownerName, String name, String[] type) throws Exception;

	/**
	 * Same parameters and result type as CatalogProvider.getColumns.
	 */
	ColumnMetadata[] getColumns(String databaseName, String schemaName, String tableName, String pattern) throws Exception;

	PrimaryKeyInfo[] getPrimaryKeys(String tableName, String schemaName, String catalogName) throws Exception;

	RowIdentifierInfo[] getBestRowIdentifier(String tableName, String schemaName, String catalogName, int scope) throws Exception;

	IndexInfo[] getIndexes(String tableName, String schemaName, String catalogName) throws Exception;

	ImportedKeyInfo[] getImportedKeys(String tableName, String schemaName, String catalogName) throws Exception;

	ExportedKeyInfo[] getExportedKeys(String tableName, String schemaName, String catalogName) throws Exception;

	/**
	 * createResult, executeSystemQuery and finish each take a PreparedStatementHandle, the type
	 * this method returns.
	 */
	PreparedStatementHandle prepareStatement(JobPlan jobPlan) throws Exception;

	StatementResult createResult(PreparedStatementHandle preparedStatement) throws Exception;

	ResultTable executeSystemQuery(PreparedStatementHandle preparedStatement, ExecutionContext executionContext, int maxRowCount) throws Exception;

	void clearPreparedStatements() throws Exception;

	void release() throws Exception;

	void reset() throws Exception;

	SessionState getSessionState() throws Exception;

	void finish(PreparedStatementHandle jobPlan) throws Exception;
}
