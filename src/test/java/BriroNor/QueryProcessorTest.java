/*
 * Checks SystemQueryHandler's prepareQuery and executeQuery on plans built by parsing SQL with
 * ItemRequestReader and wrapping the statement in a JobPlan. One TradingConnection made from empty
 * Properties supplies the session and metadata provider to a handler bound to the eBay schema, and
 * the plan helper reuses that connection for every statement. The tests compare result column
 * descriptions with the ItemListing schema, evaluate function calls that have no table, and expect
 * a ListingException naming the unknown column or function.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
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
		// A star select must list the schema's columns in schema order, each tagged with the
		// ItemListing table and the schema's data type.
		assertEquals(Arrays.stream(schema).map(c -> c.getName() + " ItemListing " + c.getDataType()).toList(),
				Arrays.stream(all).map(c -> c.getColumnName() + " " + c.getTable() + " " + c.getDataType()).toList());

		ColumnMeta[] three = handler.prepareQuery(plan("SELECT Title AS t, 'x' AS k, DAY(StartTime) FROM ItemListing")).getColumns();
		// Ordinals start at zero; an aliased column takes its alias as its label, while an
		// unaliased expression keeps its SQL text.
		assertEquals(List.of("0 t", "1 k", "2 DAY(StartTime)"),
				Arrays.stream(three).map(c -> ((ColumnInfo) c).getOrdinal() + " " + ((ColumnInfo) c).getLabel()).toList());
		assertEquals(4, three[2].getDataType());
	}

	@Test
	void executeQueryEvaluatesFunctionsWithoutATable() throws Exception {
		ResultTable result = handler.executeQuery(plan("SELECT DAY('2024-03-15') AS d, TIMESTAMP('2024-03-15', '10:20:30')")).getResult();
		assertEquals(List.of(1, 15, Timestamp.valueOf("2024-03-15 10:20:30")),
				List.of(result.getRowCount(), result.getValueAt(0, 0), result.getValueAt(0, 1)));
	}

	@Test
	void raisesForUnknownColumnsAndFunctions() {
		assertTrue(assertThrows(ListingException.class, () -> handler.prepareQuery(plan("SELECT Nope FROM ItemListing"))).getMessage()
				.contains("Nope"));
		assertTrue(assertThrows(ListingException.class, () -> handler.executeQuery(plan("SELECT NOPE(1)"))).getMessage().contains("NOPE"));
	}
}
