package BriroNor;

public class CatalogProvider
{
    public ColumnMetadata[] getColumns(String databaseName, String schemaName, String tableName, String pattern) { throw new UnsupportedOperationException("not written yet"); }
}
