/*
 * Builds one row per declared column of each table schema that getSchemas(false) returns, with the
 * provider's database name as both catalog and schema; AbstractHandler.execute then keeps rows
 * whose TABLE_SCHEMA matches the database name set and that pass the WHERE terms.
 */
package BriroNor;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * COLUMNS: every column of every table and view, in order.
 */
class ColumnsTableHandler extends AbstractHandler
{
    ColumnsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(metadataProvider, columns, "TABLE_SCHEMA");
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        String database = metadataProvider.getDatabaseName();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (TableSchema table : metadataProvider.getSchemas(false))
        {
            ColumnMetadata[] columns = table.getColumns();
            for (int i = 0; i < columns.length; i++)
            {
                ColumnMetadata column = columns[i];
                // Position counts from 1; key columns report NO and PRI, a size of 0 becomes null,
                // and a type code JDBCType does not know raises IllegalArgumentException.
                rows.add(row("TABLE_CATALOG", database, "TABLE_SCHEMA", database, "TABLE_NAME", table.getName(),
                    "COLUMN_NAME", column.getName(), "ORDINAL_POSITION", i + 1,
                    "IS_NULLABLE", column.isKey() ? "NO" : "YES",
                    "DATA_TYPE", JDBCType.valueOf(column.getDataType()).getName(),
                    "CHARACTER_MAXIMUM_LENGTH", column.getColumnSize() == 0 ? null : column.getColumnSize(),
                    "COLUMN_KEY", column.isKey() ? "PRI" : ""));
            }
        }
        return rows;
    }
}
