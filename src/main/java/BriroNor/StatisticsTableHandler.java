package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * STATISTICS: the key columns of each table, as its unique PRIMARY index. Each row also carries
 * the KEY_COLUMN_USAGE names of the same values.
 */
class StatisticsTableHandler extends AbstractHandler
{
    StatisticsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(metadataProvider, columns, "TABLE_SCHEMA");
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
                rows.add(row("TABLE_SCHEMA", metadataProvider.getDatabaseName(), "TABLE_NAME", table.getName(),
                    "COLUMN_NAME", keys.get(i).getName(), "NON_UNIQUE", 0, "INDEX_NAME", "PRIMARY", "CONSTRAINT_NAME", "PRIMARY",
                    "SEQ_IN_INDEX", i + 1, "ORDINAL_POSITION", i + 1));
            }
        }
        return rows;
    }
}
