/*
 * Serves a one-row table built from the session's current database and user, with the host column
 * fixed to the wildcard %.
 */
package BriroNor;

import java.util.List;
import java.util.Map;

/**
 * db: the session's user and database, from any host.
 */
class DbTableHandler extends AbstractHandler
{
    private final Session session;

    DbTableHandler(Session session, ColumnInfo[] columns)
    {
        super(null, columns, "Db");
        this.session = session;
    }

    @Override
    protected List<Map<String, Object>> getRows()
    {
        return List.of(row("Host", "%", "Db", session.getDatabase(), "User", session.getUser()));
    }
}
