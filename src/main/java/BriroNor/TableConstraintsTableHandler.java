package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TABLE_CONSTRAINTS: the PRIMARY KEY constraint of each table that has key columns.
 */
class TableConstraintsTableHandler extends AbstractHandler
{
    private final MetadataProvider metadataProvider;

    TableConstraintsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(columns, "TABLE_SCHEMA", "TABLE_NAME");
        this.metadataProvider = metadataProvider;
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
