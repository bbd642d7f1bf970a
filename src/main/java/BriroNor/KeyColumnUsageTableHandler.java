package BriroNor;

/**
 * KEY_COLUMN_USAGE: the key columns of each table, in its PRIMARY constraint.
 */
class KeyColumnUsageTableHandler extends StatisticsTableHandler
{
    KeyColumnUsageTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns)
    {
        super(metadataProvider, columns);
    }
}
