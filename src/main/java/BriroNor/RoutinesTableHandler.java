/*
 * Gives one ROUTINES row per procedure schema, in provider order, each typed PROCEDURE.
 */
package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ROUTINES: the service's procedures.
 */
class RoutinesTableHandler extends AbstractHandler
{
    RoutinesTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(metadataProvider, columns, "ROUTINE_SCHEMA");
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        String database = metadataProvider.getDatabaseName();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (TableSchema procedure : metadataProvider.getSchemas(true))
        {
            // Catalog and schema both carry the single database name, and ROUTINE_COMMENT takes
            // the description attribute.
            rows.add(row("ROUTINE_CATALOG", database, "ROUTINE_SCHEMA", database, "ROUTINE_NAME", procedure.getName(),
                "ROUTINE_TYPE", "PROCEDURE", "ROUTINE_COMMENT", procedure.getAttribute("description")));
        }
        return rows;
    }
}
