/*
 * Reuses the TABLES rows and keeps only those whose TABLE_TYPE is VIEW.
 */
package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * VIEWS: the rows of TABLES that are views.
 */
class ViewsTableHandler extends TablesTableHandler
{
    ViewsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(metadataProvider, columns);
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        List<Map<String, Object>> rows = super.getRows();
        // removeIf can change the list because TablesTableHandler builds a fresh ArrayList on each
        // call.
        rows.removeIf(row -> !row.get("TABLE_TYPE").equals("VIEW"));
        return rows;
    }
}
