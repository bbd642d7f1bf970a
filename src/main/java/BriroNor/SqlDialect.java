package BriroNor;

/**
 * Writes statements as SQL for a named dialect. The statements read here are written the same
 * way in every dialect, so each name gives the plain form of SqlWriter.
 */
final class SqlDialect {
	public static SqlDialect forName(String name) {
		return new SqlDialect();
	}

	public String toSql(ListingSpec tree) {
		return new SqlWriter().format(tree);
	}
}
