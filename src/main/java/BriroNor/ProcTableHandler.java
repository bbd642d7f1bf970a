package BriroNor;

class ProcTableHandler extends AbstractHandler
{
    ProcTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
