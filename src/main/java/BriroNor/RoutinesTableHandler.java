package BriroNor;

class RoutinesTableHandler extends AbstractHandler
{
    RoutinesTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
