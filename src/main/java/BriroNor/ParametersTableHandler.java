/*
 * Builds one PARAMETERS row for every column of every procedure schema. Procedures are walked in
 * provider order and columns in schema order, and each row's SPECIFIC_SCHEMA is the single
 * database name.
 */
package BriroNor;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * PARAMETERS: the inputs (IN) and outputs (OUT) of each procedure, in order.
 */
class ParametersTableHandler extends AbstractHandler
{
    ParametersTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(metadataProvider, columns, "SPECIFIC_SCHEMA");
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (TableSchema procedure : metadataProvider.getSchemas(true))
        {
            ColumnMetadata[] parameters = procedure.getColumns();
            for (int i = 0; i < parameters.length; i++)
            {
                ColumnMetadata parameter = parameters[i];
                // ORDINAL_POSITION counts from 1, and the direction attribute is upper-cased with
                // the root locale, so in becomes IN. The type code is turned back into its JDBC
                // name, so 12 becomes VARCHAR, and a size of 0 is reported as null.
                rows.add(row("SPECIFIC_SCHEMA", metadataProvider.getDatabaseName(), "SPECIFIC_NAME", procedure.getName(),
                    "ORDINAL_POSITION", i + 1, "PARAMETER_MODE", parameter.getAttribute("direction").toUpperCase(Locale.ROOT),
                    "PARAMETER_NAME", parameter.getName(), "DATA_TYPE", JDBCType.valueOf(parameter.getDataType()).getName(),
                    "CHARACTER_MAXIMUM_LENGTH", parameter.getColumnSize() == 0 ? null : parameter.getColumnSize()));
            }
        }
        return rows;
    }
}
