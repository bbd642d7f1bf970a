/*
 * Builds TABLE_CONSTRAINTS rows from the metadata provider's schemas: one PRIMARY KEY row for each
 * table with at least one key column. Constraint and table share the database name as
 * TABLE_SCHEMA, which is also the column name passed to AbstractHandler.
 */
package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TABLE_CONSTRAINTS: the PRIMARY KEY constraint of each table that has key columns.
 */
class TableConstraintsTableHandler extends AbstractHandler
{
    TableConstraintsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(metadataProvider, columns, "TABLE_SCHEMA");
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (TableSchema table : metadataProvider.getSchemas(false))
        {
            if (!table.getKeys().isEmpty())
            {
                rows.add(row("CONSTRAINT_NAME", "PRIMARY", "TABLE_SCHEMA", metadataProvider.getDatabaseName(),
                    "TABLE_NAME", table.getName(), "CONSTRAINT_TYPE", "PRIMARY KEY"));
            }
        }
        return rows;
    }
}
