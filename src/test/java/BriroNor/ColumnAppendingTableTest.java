/*
 * Wraps a two-row RowListTable in ColumnAppendingTable. It checks the added _cdatasync_deleted
 * column of type 16 and an added last row whose values read false. It also checks that the rows
 * are counted again after reset and setFilter.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ColumnAppendingTableTest {
	@Test
	void addsTheDeletedColumnAndAFalseRow() throws Exception {
		ColumnMeta[] columns = { new ColumnInfo(0, "", "", "t", "t", "c", "c", 12, 10, 0, 0, 1, false, false, false, true, true, false,
				false, null, null, null) };
		ColumnAppendingTable table = new ColumnAppendingTable(new RowListTable(columns, List.of(new Object[] { "a" }, new Object[] { "d" })));

		ColumnMeta[] wrapped = table.getColumns();
		assertEquals(List.of(2, 2, "_cdatasync_deleted", 16), List.of(wrapped.length, table.getColumnCount(), wrapped[1].getColumnName(), wrapped[1].getDataType()));
		// The count of 3 is the two source rows plus the added row, which reads false through both
		// getValueAt and getValue.
		assertEquals(List.of(3, "d", false, false), List.of(table.getRowCount(), table.getValueAt(1, 0), table.getValueAt(2, 0), table.getValue(2)));

		table.reset();
		assertEquals(2, table.getColumns().length);
		table.setFilter(row -> !"a".equals(row[0]));
		// The filter drops row a, so the count of 2 is row d plus the added row.
		assertEquals(List.of(2, "d"), List.of(table.getRowCount(), table.getValueAt(0, 0)));
	}
}
