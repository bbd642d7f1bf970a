package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ColumnAppendingTableTest {
	@Test
	void addsTheDeletedColumnAndAFalseRow() throws Exception {
		ColumnMeta[] columns = new ColumnMeta[3];
		for (int i = 0; i < 3; i++) {
			columns[i] = new ColumnInfo(i, "", "", "t", "t", "c" + i, "c" + i, 12, 10, 0, 0, 1, false, false, false, true,
					true, false, false, null, null, null);
		}
		List<Object[]> rows = new ArrayList<>();
		rows.add(new Object[] { "a", "b", "c" });
		rows.add(new Object[] { "d", "e", "f" });
		ColumnAppendingTable table = new ColumnAppendingTable(new RowListTable(columns, rows));

		ColumnMeta[] wrapped = table.getColumns();
		assertEquals(4, wrapped.length);
		assertEquals("_cdatasync_deleted", wrapped[3].getColumnName());
		assertEquals(16, wrapped[3].getDataType());
		assertEquals(3, table.getRowCount());
		assertEquals("e", table.getValueAt(1, 1));
		for (int c = 0; c < 4; c++) {
			assertEquals(false, table.getValueAt(2, c));
		}

		table.reset();
		assertEquals(4, table.getColumns().length);
		table.setFilter(row -> !"a".equals(row[0]));
		assertEquals(2, table.getRowCount());
		assertEquals("d", table.getValueAt(0, 0));
	}
}
