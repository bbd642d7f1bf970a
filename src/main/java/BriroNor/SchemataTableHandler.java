package BriroNor;

class SchemataTableHandler extends AbstractHandler
{
    SchemataTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
