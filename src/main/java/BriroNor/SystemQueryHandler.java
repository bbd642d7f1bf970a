package BriroNor;

import java.util.Hashtable;

/**
 * SystemQueryHandler is used to process query on INFORMATION_SCHEMA. Tables without a
 * handler are rejected as not supported.
 * <p>
 * The usage for system query:-> executeSystemQuery
 */
class SystemQueryHandler implements DatabaseProcessor, SessionState
{
    /**
     * Not final because setConnection replaces it. prepareStatement and the unnamed
     * INFORMATION_SCHEMA branch use whichever connection is current at the time of the call.
     */
    private DataConnection connection = null;
    private final Session session;
    private final MetadataProvider metadataProvider;
    /**
     * Null until setMetadataProvider is called. getColumns and every named-table branch of
     * executeSystemQuery dereference it, so it must be set before either is used.
     */
    private CatalogProvider catalogProvider = null;

    private final Hashtable<String, CustomTableHandler> customTables;
    private final String databaseName;
    private final EventLog eventLog;

    /**
     * Constructs a new system query handler with the specified information.
     * 
     * @param connection a connection for data access
     * @param session a session for detecting user permissions
     * @param metadataProvider a metadata provider for service metadata
     */
    public SystemQueryHandler(DataConnection connection, Session session, MetadataProvider metadataProvider, 
        Hashtable<String, CustomTableHandler> customTables, String databaseName, EventLog eventLog)
    {
        this.connection = connection;
        this.session = session;
        this.metadataProvider = metadataProvider;

        this.customTables = customTables;
        this.databaseName = databaseName;
        this.eventLog = eventLog;
    }

    /**
     * Method setMetadataProvider.
     * @param provider
     */
    public void setMetadataProvider(CatalogProvider provider)
    {
        // Despite the method name, this stores the catalog provider, not the metadata provider
        // given to the constructor.
        catalogProvider = provider;
    }

    /**
     * Delegates the query to a new default query processor.
     * 
     * @throws Exception if the statement cannot be executed at this time.
     * @see DatabaseProcessor#executeQuery(JobPlan)
     */
    @Override
    public QueryDescriptor executeQuery(JobPlan query) throws Exception
    {
        // A fresh processor is created per call, so no state carries over between queries.
        return new DefaultQueryProcessor().executeQuery(query);
    }

    /**
     * Delegates the query to a new default query processor.
     * 
     * @throws Exception if the statement cannot be executed at this time.
     * @see DatabaseProcessor#prepareQuery(JobPlan)
     */
    @Override
    public QueryDescriptor prepareQuery(JobPlan query) throws Exception
    {
        return new DefaultQueryProcessor().prepareQuery(query);
    }

    /**
     * Sets the connection used by the current database processor in executing commands.
     * 
     * @param connection the current connection for execution.
     * @see DatabaseProcessor#setConnection(DataConnection)
     */
    @Override
    public void setConnection(DataConnection connection)
    {
        this.connection = connection;
    }

    /**
     * Always returns false: no transaction can be begun.
     * 
     * @throws Exception if error occurs.
     * @see DatabaseProcessor#isTransactionAllowed()
     */
    @Override
    public boolean isTransactionAllowed() throws Exception
    {
        // This handler never opens a transaction, so begin, commit and setAutoCommit are no-ops.
        return false;
    }

    /**
     * Does nothing.
     * 
     * @param ac <code>true</code> if enable the autocommit mode; otherwise, <code>false</code>.
     * @see DatabaseProcessor#setAutoCommit(boolean)
     */
    @Override
    public void setAutoCommit(boolean ac) throws Exception
    {
        // do nothing.
    }

    /**
     * Does nothing.
     * 
     * @see DatabaseProcessor#begin()
     */
    @Override
    public void begin() throws Exception
    {
        // do nothing.
    }

    /**
     * Does nothing.
     * 
     * @see DatabaseProcessor#commit()
     */
    @Override
    public void commit() throws Exception
    {
        // do nothing.
    }

    /**
     * Does nothing.
     * 
     * @see DatabaseProcessor#setFetchSize(int)
     */
    @Override
    public void setFetchSize(int size) throws Exception
    {
        // do nothing.
    }

    /**
     * Does nothing.
     * 
     * @see DatabaseProcessor#close()
     */
    @Override
    public void close() throws Exception
    {
        // do nothing.
    }

    /**
     * Always returns an empty array.
     * @throws Exception
     * @see DatabaseProcessor#getTables()
     */
    @Override
    public TableInfo[] getTables() throws Exception
    {
        return new TableInfo[0];
    }

    /**
     * Always return an empty array.
     * @throws Exception
     * @see DatabaseProcessor#getSchemaObjects(java.lang.String)
     */
    @Override
    public SchemaObjectInfo[] getSchemaObjects(String tableName) throws Exception
    {
        return new SchemaObjectInfo[0];
    }

    /**
     * Always return an empty array.
     * @throws Exception
     * @see DatabaseProcessor#findTables(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])
     */
    @Override
    public TableDescriptor[] findTables(String databaseName, String ownerName, String name, String[] type)
        throws Exception
    {
        return new TableDescriptor[0];
    }

    /**
     * Returns the column metadata given by the catalog provider. 
     * 
     * @throws Exception
     * @see DatabaseProcessor#getColumns(java.lang.String,java.lang.String,java.lang.String,java.lang.String)
     */
    @Override
    public ColumnMetadata[] getColumns(String databaseName, String schemaName,
        String tableName, String pattern) throws Exception
    {
        // Throws NullPointerException if setMetadataProvider has not been called.
        return catalogProvider.getColumns(databaseName, schemaName, tableName, pattern);
    }

    /**
     * Always returns an empty array.
     * 
     * @param tableName
     * @param schemaName
     * @param catalogName
     * @throws Exception
     * @see DatabaseProcessor#getPrimaryKeys(java.lang.String,java.lang.String,java.lang.String)
     */
    @Override
    public PrimaryKeyInfo[] getPrimaryKeys(String tableName, String schemaName, String catalogName) throws Exception
    {
        return new PrimaryKeyInfo[0];
    }

    /**
     * Always returns an empty array.
     * 
     * @param tableName
     * @param schemaName
     * @param catalogName
     * @throws Exception
     * @see DatabaseProcessor#getBestRowIdentifier(java.lang.String,java.lang.String,java.lang.String,int)
     */
    @Override
    public RowIdentifierInfo[] getBestRowIdentifier(String tableName, String schemaName, String catalogName, int scope)
        throws Exception
    {
        return new RowIdentifierInfo[0];
    }

    /**
     * Always returns an empty array.
     * 
     * @param tableName a full table name.
     * @throws Exception
     * @see DatabaseProcessor#getIndexes(java.lang.String,java.lang.String,java.lang.String)
     */
    @Override
    public IndexInfo[] getIndexes(String tableName, String schemaName, String catalogName) throws Exception
    {
        return new IndexInfo[0];
    }

    /**
     * Always returns an empty array.
     * @see DatabaseProcessor#getImportedKeys(java.lang.String,java.lang.String,java.lang.String)
     */
    @Override
    public ImportedKeyInfo[] getImportedKeys(String tableName, String schemaName, String catalogName) throws Exception
    {
        return new ImportedKeyInfo[0];
    }

    /**
     * Always returns an empty array.
     * @see DatabaseProcessor#getExportedKeys(java.lang.String,java.lang.String,java.lang.String)
     */
    @Override
    public ExportedKeyInfo[] getExportedKeys(String tableName, String schemaName, String catalogName) throws Exception
    {
        return new ExportedKeyInfo[0];
    }

    /**
     * Returns the prepared statement.
     * @param jobPlan
     */
    @Override
    public PreparedStatementHandle prepareStatement(JobPlan jobPlan) throws Exception
    {
        // Binds the connection that is current now; a later setConnection does not affect this
        // handle.
        return new PreparedJobStatement(connection, jobPlan);
    }

    /**
     * Always returns <code>null</code>.
     * @param preparedStatement
     * @throws Exception
     */
    @Override
    public StatementResult createResult(PreparedStatementHandle preparedStatement) throws Exception
    {
        // Callers get no result here; rows come only from executeSystemQuery.
        return null;
    }

    /**
     * Process the system query on the INFORMATION_SCHEMA.
     * 
     * @param preparedStatement the prepared statement holding the job plan
     */
    @Override
    public ResultTable executeSystemQuery(PreparedStatementHandle preparedStatement, ExecutionContext executionContext, int maxRowCount)
        throws Exception
    {
        JobPlan jobPlan = preparedStatement.getJobPlan();

        // Check  the information_schema query format
        if ((null == jobPlan.getStatement()) || (null == jobPlan.getStatement().getTableReference()))
        {
            // No statement or no table reference gives an empty result with zero columns, not an
            // error.
            return new EmptyTableHandler(new ColumnInfo[0]).execute();
        }
        else if ( /* SELECT * FROM INFORMATION_SCHEMA.; */
        null == jobPlan.getStatement().getTableReference().getName())
        {
            // A table reference without a name goes to a general statement executor instead of a
            // table handler. The connection must also be an ExecutableConnection, otherwise the
            // cast throws ClassCastException.
            StatementExecutor executor = new StatementExecutor();
            executor.setConnection((ExecutableConnection) connection);
            executor.setStatement(jobPlan.getStatement());
            executor.setMode(1);
            executor.prepare();
            return executor.execute(executionContext);
        }

        // This text is used only in the log messages below; the original SQL is preferred over
        // re-rendering the syntax tree.
        String statementText = null;
        if (jobPlan.getStatement().getSqlText() != null)
        {
            statementText = jobPlan.getStatement().getSqlText();
        }
        else
        {
            statementText = SqlDialect.forName("MySQL").toSql(jobPlan.getStatement().getSyntaxTree());
        }

        // Timing starts before the handler is built, so the logged duration includes the column
        // lookup and prepare.
        long start = System.currentTimeMillis();
        // Builds the query handler for the system query.
        String fullTableName = jobPlan.getStatement().getTableReference().getFullName();
        // Matching below uses the full name as returned, compared case-insensitively. Database and
        // table names come from the parts resolved on the next line.
        TableNameParts fullTableNameParts = new TableNameParts(fullTableName);
        // Build the full table name parsing objects.
        jobPlan.getStatement().getTableReference().resolveNameParts(fullTableNameParts);
        String dbName = fullTableNameParts.getDatabaseName();
        String tableName = fullTableNameParts.getTableName();

        SystemTableHandler queryHandler = null;
        // Each branch reads its column layout from the catalog under INFORMATION_SCHEMA with the
        // same table name. Where a condition is set, it is set before prepare, and prepare is
        // called last.
        if (CoreUtils.equalsIgnoreCase("SCHEMATA", fullTableName))
        {
            queryHandler = new SchemataTableHandler(metadataProvider,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "SCHEMATA", null)));
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("TABLES", fullTableName))
        {
            queryHandler = new TablesTableHandler(metadataProvider,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "TABLES", null)));
            queryHandler.setDatabaseName(dbName);
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("VIEWS", fullTableName))
        {
            queryHandler = new ViewsTableHandler(metadataProvider,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "VIEWS", null)));
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.setDatabaseName(dbName);
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("COLUMNS", fullTableName))
        {
            queryHandler = new ColumnsTableHandler(metadataProvider,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "COLUMNS", null)));
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.setDatabaseName(dbName);
            queryHandler.setTableName(tableName);
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("TRIGGERS", fullTableName))
        {
            // TRIGGERS is always empty but still carries the catalog's columns, so clients see the
            // expected shape.
            queryHandler = new EmptyTableHandler(ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "TRIGGERS", null)));
        }
        else if (CoreUtils.equalsIgnoreCase("STATISTICS", fullTableName))
        {
            queryHandler = new StatisticsTableHandler(metadataProvider,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "STATISTICS", null)));
            queryHandler.setDatabaseName(dbName);
            queryHandler.setTableName(tableName);
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("ROUTINES", fullTableName))
        {
            queryHandler = new RoutinesTableHandler(metadataProvider,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "ROUTINES", null)));
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.setDatabaseName(dbName);
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("PARAMETERS", fullTableName))
        {
            queryHandler = new ParametersTableHandler(metadataProvider,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "PARAMETERS", null)));
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.setDatabaseName(dbName);
            queryHandler.setTableName(tableName);
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("REFERENTIAL_CONSTRAINTS", fullTableName))
        {
            queryHandler = new EmptyTableHandler(ColumnInfoConverter.convert( catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "REFERENTIAL_CONSTRAINTS", null)));
        }
        else if (CoreUtils.equalsIgnoreCase("KEY_COLUMN_USAGE", fullTableName))
        {
            queryHandler = new KeyColumnUsageTableHandler(metadataProvider, ColumnInfoConverter.convert(catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "KEY_COLUMN_USAGE", null)));
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.setDatabaseName(dbName);
            queryHandler.setTableName(tableName);
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("TABLE_CONSTRAINTS", fullTableName))
        {
            queryHandler = new TableConstraintsTableHandler(metadataProvider,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "TABLE_CONSTRAINTS", null)));
            queryHandler.setDatabaseName(dbName);
            queryHandler.setTableName(tableName);
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("User", fullTableName))
        {
            // The user table gets no condition and no prepare call; its rows come from the
            // session.
            queryHandler = new UserTableHandler(session,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "User", null)));
        }
        else if (CoreUtils.equalsIgnoreCase("db", fullTableName))
        {
            queryHandler = new DbTableHandler(session,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "db", null)));
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("tables_priv", fullTableName))
        {
            queryHandler = new EmptyTableHandler(ColumnInfoConverter.convert(catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "tables_priv", null)));
        }
        else if (CoreUtils.equalsIgnoreCase("columns_priv", fullTableName))
        {
            queryHandler = new EmptyTableHandler(ColumnInfoConverter.convert(catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "columns_priv", null)));
        }
        else if (CoreUtils.equalsIgnoreCase("procs_priv", fullTableName))
        {
            queryHandler = new EmptyTableHandler(ColumnInfoConverter.convert( catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "procs_priv", null)));
        }
        else if (CoreUtils.equalsIgnoreCase("proc", fullTableName))
        {
            queryHandler = new ProcTableHandler(metadataProvider,ColumnInfoConverter.convert (catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "proc", null)));
            queryHandler.setCondition(jobPlan.getStatement());
            queryHandler.setDatabaseName(dbName);
            queryHandler.prepare();
        }
        else if (CoreUtils.equalsIgnoreCase("CHARACTER_SETS", fullTableName))
        {
            queryHandler = new CharacterSetsTableHandler(ColumnInfoConverter.convert(catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "CHARACTER_SETS", null)));
        }
        else if (CoreUtils.equalsIgnoreCase("COLLATIONS", fullTableName))
        {
            queryHandler = new CollationsTableHandler(ColumnInfoConverter.convert(catalogProvider.getColumns(null, "INFORMATION_SCHEMA", "COLLATIONS", null)));
        }
        else if(customTables.containsKey(CoreUtils.normalizeKey(fullTableName)))
        {
            //This is for custom tables
            queryHandler = customTables.get(CoreUtils.normalizeKey(fullTableName));
        }
        
        // Unknown tables are rejected. The message prefers the original SQL and otherwise formats
        // the syntax tree.
        if (null == queryHandler)
        {
            String sql = jobPlan.getStatement().getSqlText();
            if (CoreUtils.isNullOrEmpty(sql))
            {
                SqlWriter queryFormat = new SqlWriter();
                sql = queryFormat.format(jobPlan.getStatement().getSyntaxTree());
            }

            throw QueryErrors.create("INFORMATION_SCHEMA", "The SQL statement '{0}' is not supported.",
                    new Object[] { sql });
        }

        // Applied to every handler, including empty and custom ones, before execute.
        queryHandler.setEventLog(eventLog);
        queryHandler.setDataSourceName(databaseName);

        try
        {
            ResultTable resultTable = queryHandler.execute();
            
            //Write log.
            if (eventLog != null)
            {
                // Success is logged at level 2 with the row count and the elapsed milliseconds.
                eventLog.log(2,
                    databaseName, CoreUtils.format("The {0} was successful: {1} affected results ({2} ms).",
                    new Object[] { "system query [" + SqlText.shorten(statementText) + "]",
                        Integer.valueOf(resultTable.getRowCount()),
                        System.currentTimeMillis() - start }));
            }
            
            return resultTable;
        }
        catch (Exception e)
        {
            if (eventLog != null)
            {
                // The failure is logged at level 0 and the same exception is rethrown. Errors
                // raised before the try, such as an unsupported table or a failing prepare, are
                // not logged here.
                eventLog.log(0,
                    databaseName,
                    CoreUtils.format("The {0} failed: {1}. Error: {2}.", new Object[] {
                        "system query [" + SqlText.shorten(statementText) + "]",
                        CoreUtils.getMessage(e), CoreUtils.getDetails(e) }));
            }
            
            throw e;
        }
    }

    /**
     * Does nothing.
     * 
     * @throws Exception
     * @see DatabaseProcessor#clearPreparedStatements()
     */
    @Override
    public void clearPreparedStatements() throws Exception
    {
    }

    /**
     * Does nothing.
     * 
     * @throws Exception
     * @see DatabaseProcessor#release()
     */
    @Override
    public void release() throws Exception
    {
        // do nothing.
    }

    /**
     * Does nothing.
     * 
     * @throws Exception
     * @see DatabaseProcessor#reset()
     */
    @Override
    public void reset() throws Exception
    {
        // do nothing.
    }

    /**
     * Always returns <code>null</code>.
     * 
     * @throws Exception
     * @see DatabaseProcessor#getSessionState()
     */
    @Override
    public SessionState getSessionState() throws Exception
    {
        // Returns null even though this class itself implements SessionState.
        return null;
    }

    /**
     * Does nothing.
     * 
     * @param jobPlan the prepared statement
     * @throws Exception
     * @see DatabaseProcessor#finish(PreparedStatementHandle)
     */
    @Override
    public void finish(PreparedStatementHandle jobPlan) throws Exception
    {
    }

}
