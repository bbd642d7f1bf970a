/*
 * Lists each procedure schema as one row of MySQL's proc table, with type PROCEDURE and the
 * provider's database name as db.
 */
package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * proc: the service's procedures, as the MySQL system table lists them.
 */
class ProcTableHandler extends AbstractHandler
{
    ProcTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(metadataProvider, columns, "db");
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (TableSchema procedure : metadataProvider.getSchemas(true))
        {
            // The comment column takes the schema's description attribute as it stands.
            rows.add(row("db", metadataProvider.getDatabaseName(), "name", procedure.getName(), "type", "PROCEDURE",
                "comment", procedure.getAttribute("description")));
        }
        return rows;
    }
}
