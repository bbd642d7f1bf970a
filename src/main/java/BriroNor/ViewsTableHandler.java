package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * VIEWS: the service's views.
 */
class ViewsTableHandler extends AbstractHandler
{
    private final MetadataProvider metadataProvider;

    ViewsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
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
            if (table.getKind().equals("view"))
            {
                rows.add(row("TABLE_CATALOG", database, "TABLE_SCHEMA", database, "TABLE_NAME", table.getName()));
            }
        }
        return rows;
    }
}
