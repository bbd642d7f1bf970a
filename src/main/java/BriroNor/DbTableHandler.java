package BriroNor;

class DbTableHandler extends AbstractHandler
{
    DbTableHandler(Session session, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
