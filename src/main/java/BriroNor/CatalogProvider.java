package BriroNor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The columns of the INFORMATION_SCHEMA tables, read from InformationSchema.csv: a line a table,
 * TABLE,COLUMN[ TYPE],... with the columns in order, VARCHAR unless a JDBC type name follows.
 */
public class CatalogProvider
{
    private static final String SCHEMA = "INFORMATION_SCHEMA";

    private final List<ColumnMetadata> columns = new ArrayList<>();

    public CatalogProvider() throws IOException
    {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
            CatalogProvider.class.getResourceAsStream("InformationSchema.csv"), StandardCharsets.UTF_8)))
        {
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                String[] parts = CoreUtils.split(line, ",");
                for (int i = 1; i < parts.length; i++)
                {
                    String[] column = CoreUtils.split(parts[i], " ");
                    columns.add(new ColumnMetadata(SCHEMA, parts[0], column[0],
                        JDBCType.valueOf(column.length > 1 ? column[1] : "VARCHAR").getVendorTypeNumber(), 0, false, Map.of()));
                }
            }
        }
    }

    /**
     * The columns of the table named in any case, narrowed by the pattern (SQL LIKE with % and _,
     * any case) when one is given. The database and schema names are not compared.
     */
    public ColumnMetadata[] getColumns(String databaseName, String schemaName, String tableName, String pattern)
    {
        List<ColumnMetadata> found = new ArrayList<>();
        for (ColumnMetadata column : columns)
        {
            if (column.getTable().equalsIgnoreCase(tableName) && (pattern == null || like(column.getName(), pattern)))
            {
                found.add(column);
            }
        }
        return found.toArray(new ColumnMetadata[0]);
    }

    private static boolean like(String text, String pattern)
    {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray())
        {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(text).matches();
    }
}
