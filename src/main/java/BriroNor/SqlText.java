package BriroNor;

/**
 * Statement text as the log shows it.
 */
final class SqlText
{
    private static final int MAX_LENGTH = 100;

    private SqlText()
    {
    }

    /**
     * The text as it is up to 100 characters; a longer one cut to 100 followed by "...".
     */
    public static String shorten(String sql)
    {
        return sql.length() <= MAX_LENGTH ? sql : sql.substring(0, MAX_LENGTH) + "...";
    }
}
