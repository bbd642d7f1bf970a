package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * SCHEMATA: the service's database.
 */
class SchemataTableHandler extends AbstractHandler
{
    private final MetadataProvider metadataProvider;

    SchemataTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(columns, "SCHEMA_NAME", null);
        this.metadataProvider = metadataProvider;
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        String database = metadataProvider.getDatabaseName();
        return List.of(row("CATALOG_NAME", database, "SCHEMA_NAME", database));
    }
}
