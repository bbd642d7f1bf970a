/*
 * Reads SQL into a ListingSpec, writes it back with SqlWriter, and reads it again to check the
 * text survives the round trip. Parse errors must name the position and the token where reading
 * stopped.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ItemRequestReaderTest {
	private static ListingSpec read(String sql) throws ListingException {
		return new ItemRequestReader(sql).readStatement();
	}

	@Test
	void readsAStatementAndWritesItBack() throws Exception {
		String sql = "SELECT ItemId, Title AS t, 'x', DAY(StartTime) FROM ItemListing WHERE SellerId = 'abc' AND Quantity = 3 LIMIT 10;";
		ListingSpec spec = read(sql);
		assertEquals(sql, spec.getSqlText());
		String written = new SqlWriter().format(spec);
		// The writer drops the trailing semicolon, which getSqlText keeps.
		assertEquals(sql.substring(0, sql.length() - 1), written);
		assertEquals(written, SqlDialect.forName("MySQL").toSql(read(written)));

		written = new SqlWriter().format(read("SELECT 'it''s' x, [My Col], \"from\", l.ItemId, NULL, 1.5 FROM a.b.`My Table`"));
		// Bracketed and double-quoted names come back in backticks, from because it is reserved,
		// and the alias given without AS gains AS.
		assertEquals("SELECT 'it''s' AS x, `My Col`, `from`, l.ItemId, NULL, 1.5 FROM a.b.`My Table`", written);
		assertEquals(written, new SqlWriter().format(read(written)));
	}

	@Test
	void namesWhereUnreadableSqlStops() {
		// Positions count from 1, so FROM, the eighth character, is at position 8 and junk is at
		// 17.
		assertTrue(assertThrows(ListingException.class, () -> read("SELECT FROM")).getMessage().contains("position 8 near 'FROM'"));
		assertTrue(assertThrows(ListingException.class, () -> read("SELECT 'abc FROM t")).getMessage().contains("position 8"));
		assertTrue(assertThrows(ListingException.class, () -> read("SELECT a FROM t junk")).getMessage().contains("position 17 near 'junk'"));
	}
}
