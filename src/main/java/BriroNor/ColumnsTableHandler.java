package BriroNor;

class ColumnsTableHandler extends AbstractHandler
{
    ColumnsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
