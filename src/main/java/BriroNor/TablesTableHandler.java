/*
 * Produces one TABLES row for each schema the metadata provider returns. Catalog and schema both
 * carry the provider's database name, and TABLE_COMMENT carries the schema's description
 * attribute. ViewsTableHandler filters these same rows by TABLE_TYPE.
 */
package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TABLES: the service's tables (BASE TABLE) and views (VIEW) in file order.
 */
class TablesTableHandler extends AbstractHandler
{
    TablesTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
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
            // Any kind other than exactly "view" is labeled BASE TABLE, and the views filter
            // depends on this exact VIEW text.
            rows.add(row("TABLE_CATALOG", database, "TABLE_SCHEMA", database, "TABLE_NAME", table.getName(),
                "TABLE_TYPE", table.getKind().equals("view") ? "VIEW" : "BASE TABLE",
                "TABLE_COMMENT", table.getAttribute("description")));
        }
        return rows;
    }
}
