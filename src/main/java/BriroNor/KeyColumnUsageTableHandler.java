package BriroNor;

class KeyColumnUsageTableHandler extends AbstractHandler
{
    KeyColumnUsageTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
