package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TABLES: the service's tables (BASE TABLE) and views (VIEW) in file order.
 */
class TablesTableHandler extends AbstractHandler
{
    private final MetadataProvider metadataProvider;

    TablesTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(columns, "TABLE_SCHEMA", "TABLE_NAME");
        this.metadataProvider = metadataProvider;
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        String database = metadataProvider.getDatabaseName();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (TableSchema table : metadataProvider.getSchemas(false))
        {
            rows.add(row("TABLE_CATALOG", database, "TABLE_SCHEMA", database, "TABLE_NAME", table.getName(),
                "TABLE_TYPE", table.getKind().equals("view") ? "VIEW" : "BASE TABLE",
                "TABLE_COMMENT", table.getAttribute("description")));
        }
        return rows;
    }
}
