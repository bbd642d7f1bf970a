package BriroNor;

class UserTableHandler extends AbstractHandler
{
    UserTableHandler(Session session, ColumnInfo[] columns) { throw new UnsupportedOperationException("not written yet"); }
}
