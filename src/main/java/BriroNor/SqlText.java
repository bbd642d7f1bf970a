package BriroNor;

final class SqlText
{
    public static String shorten(String sql) { throw new UnsupportedOperationException("not written yet"); }
}
