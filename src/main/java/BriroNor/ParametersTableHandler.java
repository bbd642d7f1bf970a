package BriroNor;

class ParametersTableHandler extends AbstractHandler
{
    ParametersTableHandler(MetadataProvider metadataProvider, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
