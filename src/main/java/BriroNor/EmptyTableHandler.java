package BriroNor;

class EmptyTableHandler extends AbstractHandler
{
    EmptyTableHandler(ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
