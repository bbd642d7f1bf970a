package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * CHARACTER_SETS: UTF-8, the one character set the driver reads and writes.
 */
class CharacterSetsTableHandler extends AbstractHandler
{
    CharacterSetsTableHandler(ColumnInfo[] columns)
    {
        super(null, columns, null);
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        return List.of(row("CHARACTER_SET_NAME", "utf8mb4", "DEFAULT_COLLATE_NAME", "utf8mb4_general_ci",
            "DESCRIPTION", "UTF-8 Unicode", "MAXLEN", 4));
    }
}
