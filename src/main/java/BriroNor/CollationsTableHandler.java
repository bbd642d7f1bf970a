package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * COLLATIONS: the default collation of UTF-8, the one character set the driver reads and writes.
 */
class CollationsTableHandler extends AbstractHandler
{
    CollationsTableHandler(ColumnInfo[] columns)
    {
        super(null, columns, null);
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        return List.of(row("COLLATION_NAME", "utf8mb4_general_ci", "CHARACTER_SET_NAME", "utf8mb4", "IS_DEFAULT", "Yes"));
    }
}
