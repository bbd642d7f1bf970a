package BriroNor;

/**
 * A table with its columns and no rows.
 */
class EmptyTableHandler extends AbstractHandler
{
    EmptyTableHandler(ColumnInfo[] columns)
    {
        super(null, columns, null);
    }
}
