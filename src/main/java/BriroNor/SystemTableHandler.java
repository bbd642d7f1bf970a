/*
 * Contract for a system-table handler: setters for its names, condition and log, plus prepare and
 * an execute that returns a ResultTable.
 */
package BriroNor;

interface SystemTableHandler
{
    void setDatabaseName(String databaseName);

    void setTableName(String tableName);

    void setCondition(ListingSpec statement);

    void prepare() throws Exception;

    ResultTable execute() throws Exception;

    void setEventLog(EventLog eventLog);

    void setDataSourceName(String dataSourceName);
}
