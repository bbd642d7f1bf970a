package BriroNor;

class TablesTableHandler extends AbstractHandler
{
    TablesTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
