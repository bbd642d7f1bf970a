package BriroNor;

class AbstractHandler implements SystemTableHandler
{
    public void setDatabaseName(String databaseName) { throw new UnsupportedOperationException("not written yet"); }
    public void setTableName(String tableName) { throw new UnsupportedOperationException("not written yet"); }
    public void setCondition(ListingSpec statement) { throw new UnsupportedOperationException("not written yet"); }
    public void prepare() throws Exception { throw new UnsupportedOperationException("not written yet"); }
    public ResultTable execute() throws Exception { throw new UnsupportedOperationException("not written yet"); }
    public void setEventLog(EventLog eventLog) { throw new UnsupportedOperationException("not written yet"); }
    public void setDataSourceName(String dataSourceName) { throw new UnsupportedOperationException("not written yet"); }
}
