package BriroNor;

class TableConstraintsTableHandler extends AbstractHandler
{
    TableConstraintsTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
