package BriroNor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class QueryProcessorTest {
	private final TradingConnection connection;
	private final SystemQueryHandler handler;

	QueryProcessorTest() throws Exception {
		connection = new TradingConnection(new Properties());
		handler = new SystemQueryHandler(connection, connection.getSession(), connection.getMetadataProvider(),
				new Hashtable<>(), "eBay", new EventLog());
	}

	private JobPlan plan(String sql) throws Exception {
		return new JobPlan(new ItemRequestReader(sql).readStatement(), connection);
	}

	@Test
	void prepareQueryDescribesTheResultColumns() throws Exception {
		ColumnMeta[] all = handler.prepareQuery(plan("SELECT * FROM ItemListing")).getColumns();
		ColumnMetadata[] schema = connection.getMetadataProvider().getSchema("ItemListing").getColumns();
		assertEquals(schema.length, all.length);
		for (int i = 0; i < all.length; i++) {
			assertEquals(schema[i].getName(), all[i].getColumnName());
			assertEquals("ItemListing", all[i].getTable());
			assertEquals(schema[i].getDataType(), all[i].getDataType());
		}

		ColumnMeta[] three = handler.prepareQuery(plan("SELECT Title AS t, 'x' AS k, DAY(StartTime) FROM ItemListing")).getColumns();
		assertEquals(3, three.length);
		for (int i = 0; i < 3; i++) {
			assertEquals(i, ((ColumnInfo) three[i]).getOrdinal());
		}
		assertEquals("t", ((ColumnInfo) three[0]).getLabel());
		assertEquals("k", ((ColumnInfo) three[1]).getLabel());
		assertEquals("DAY(StartTime)", ((ColumnInfo) three[2]).getLabel());
		assertEquals(4, three[2].getDataType());

		Exception e = assertThrows(ListingException.class, () -> handler.prepareQuery(plan("SELECT Nope FROM ItemListing")));
		assertTrue(e.getMessage().contains("Nope"));
	}

	@Test
	void executeQueryEvaluatesFunctionsWithoutATable() throws Exception {
		ResultTable result = handler.executeQuery(plan("SELECT DAY('2024-03-15') AS d, OCTET_LENGTH('abc'), HASHBYTES('MD5', 'abc')")).getResult();
		assertEquals(1, result.getRowCount());
		assertEquals(15, result.getValueAt(0, 0));
		assertEquals(3, result.getValueAt(0, 1));
		assertArrayEquals(MessageDigest.getInstance("MD5").digest("abc".getBytes()), (byte[]) result.getValueAt(0, 2));

		ResultTable timestamp = handler.executeQuery(plan("SELECT TIMESTAMP('2024-03-15', '10:20:30')")).getResult();
		assertEquals(Timestamp.valueOf("2024-03-15 10:20:30"), timestamp.getValueAt(0, 0));
	}

	@Test
	void executeQueryRaisesForUnknownFunctionsAndWrongArgumentCounts() {
		Exception unknown = assertThrows(ListingException.class, () -> handler.executeQuery(plan("SELECT NOPE(1)")));
		assertTrue(unknown.getMessage().contains("NOPE"));
		assertThrows(ListingException.class, () -> handler.executeQuery(plan("SELECT DAY('2024-03-15', 1)")));
	}
}
