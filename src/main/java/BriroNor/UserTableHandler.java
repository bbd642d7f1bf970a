package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * User: the user the session signs in as, from any host.
 */
class UserTableHandler extends AbstractHandler
{
    private final Session session;

    UserTableHandler(Session session, ColumnInfo[] columns)
    {
        super(null, columns, null);
        this.session = session;
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        return List.of(row("Host", "%", "User", session.getUser()));
    }
}
