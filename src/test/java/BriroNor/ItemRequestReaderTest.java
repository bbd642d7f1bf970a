package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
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
		assertEquals(4, spec.getFields().size());
		assertEquals("t", spec.getFields().get(1).getAlias());
		assertEquals("x", ((LiteralNode) spec.getFields().get(2)).getValue().getValue());
		FunctionNode day = (FunctionNode) spec.getFields().get(3);
		assertEquals("StartTime", day.getArguments().get(0).getName());
		assertEquals("ItemListing", spec.getTableReference().getName());
		assertEquals("SellerId", spec.getCriteria().get(0).getName());
		assertEquals(3L, spec.getCriteria().get(1).getLiteral().getValue());
		assertEquals(10, spec.getLimit());

		String written = new SqlWriter().format(spec);
		assertEquals(sql.substring(0, sql.length() - 1), written);
		assertEquals(written, SqlDialect.forName("MySQL").toSql(read(written)));
	}

	@Test
	void readsTableReferencesAndQuotedNames() throws Exception {
		assertEquals("COLUMNS", read("SELECT * FROM INFORMATION_SCHEMA.COLUMNS").getTableReference().getFullName());
		TableReference schemaOnly = read("SELECT * FROM INFORMATION_SCHEMA.").getTableReference();
		assertEquals("INFORMATION_SCHEMA", schemaOnly.getSchema());
		assertNull(schemaOnly.getName());
		TableReference full = read("SELECT * FROM a.b.c").getTableReference();
		assertEquals("a.b.c", full.getCatalog() + "." + full.getSchema() + "." + full.getName());
		assertNull(read("SELECT DAY('2024-03-15')").getTableReference());

		String written = new SqlWriter().format(read("SELECT 'it''s' x, [My Col], \"from\", l.ItemId, NULL, 1.5 FROM `My Table`"));
		assertEquals("SELECT 'it''s' AS x, `My Col`, `from`, l.ItemId, NULL, 1.5 FROM `My Table`", written);
		assertEquals(written, new SqlWriter().format(read(written)));
	}

	@Test
	void namesWhereUnreadableSqlStops() {
		assertTrue(assertThrows(ListingException.class, () -> read("SELECT FROM")).getMessage()
				.contains("position 8 near 'FROM'"));
		assertTrue(assertThrows(ListingException.class, () -> read("SELECT 'abc FROM t")).getMessage()
				.contains("position 8"));
		assertTrue(assertThrows(ListingException.class, () -> read("SELECT a FROM t junk")).getMessage()
				.contains("position 17 near 'junk'"));
	}
}
