package BriroNor;

class ViewsTableHandler extends AbstractHandler
{
    ViewsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
