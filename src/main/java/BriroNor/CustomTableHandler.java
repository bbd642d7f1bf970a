package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * A table the caller hands in with its columns and its rows, each row keyed by column name.
 */
public class CustomTableHandler extends AbstractHandler
{
    private final List<Map<String, Object>> rows;

    public CustomTableHandler(ColumnInfo[] columns, List<Map<String, Object>> rows)
    {
        super(null, columns, null);
        this.rows = rows;
    }

    @Override
    protected List<Map<String, Object>> getRows() throws Exception
    {
        return rows;
    }
}
