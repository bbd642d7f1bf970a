package BriroNor;

class StatisticsTableHandler extends AbstractHandler
{
    StatisticsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
