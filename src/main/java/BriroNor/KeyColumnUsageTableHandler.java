package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * KEY_COLUMN_USAGE: the key columns of each table, in its PRIMARY constraint.
 */
class KeyColumnUsageTableHandler extends AbstractHandler
{
    private final MetadataProvider metadataProvider;

    KeyColumnUsageTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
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
            List<ColumnMetadata> keys = table.getKeys();
            for (int i = 0; i < keys.size(); i++)
            {
                rows.add(row("CONSTRAINT_NAME", "PRIMARY", "TABLE_SCHEMA", metadataProvider.getDatabaseName(),
                    "TABLE_NAME", table.getName(), "COLUMN_NAME", keys.get(i).getName(), "ORDINAL_POSITION", i + 1));
            }
        }
        return rows;
    }
}
