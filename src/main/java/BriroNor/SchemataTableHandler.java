/*
 * Reports a single SCHEMATA row, with the provider's database name as both catalog and schema.
 */
package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * SCHEMATA: the service's database.
 */
class SchemataTableHandler extends AbstractHandler
{
    SchemataTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(metadataProvider, columns, "SCHEMA_NAME");
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        String database = metadataProvider.getDatabaseName();
        return List.of(row("CATALOG_NAME", database, "SCHEMA_NAME", database));
    }
}
