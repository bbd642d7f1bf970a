package BriroNor;

class CollationsTableHandler extends AbstractHandler
{
    CollationsTableHandler(ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
