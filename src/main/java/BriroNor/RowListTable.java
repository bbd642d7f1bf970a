/*
 * Serves a fixed column array and a row list as a ResultTable. Every row lookup goes through the
 * visible list, which setFilter rebuilds.
 */
package BriroNor;

import java.util.ArrayList;
import java.util.List;

/**
 * A result table over a list of rows. A filter hides the rows it does not accept.
 */
public class RowListTable implements ResultTable {
	private final ColumnMeta[] columns;
	private final List<Object[]> rows;
	/**
	 * This is the rows list itself when no filter is set, or else a separate list of the accepted
	 * rows.
	 */
	private List<Object[]> visible;

	public RowListTable(ColumnMeta[] columns, List<Object[]> rows) {
		this.columns = columns;
		this.rows = rows;
		this.visible = rows;
	}

	@Override
	public boolean isBeforeFirst() {
		// True whenever any row is visible. There is no cursor, so reset does nothing and
		// isAfterLast is always false.
		return !visible.isEmpty();
	}

	@Override
	public boolean isAfterLast() {
		return false;
	}

	@Override
	public boolean isRowValid(int rowIndex) {
		return rowIndex >= 0 && rowIndex < visible.size();
	}

	@Override
	public void reset() {
	}

	@Override
	public ColumnMeta[] getColumns() {
		return columns;
	}

	@Override
	public Object getValue(int rowIndex) {
		return visible.get(rowIndex);
	}

	@Override
	public Object getValueAt(int rowIndex, int colIndex) {
		return visible.get(rowIndex)[colIndex];
	}

	@Override
	public int getRowCount() {
		return visible.size();
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public void setFilter(RowFilter filter) {
		if (filter == null) {
			visible = rows;
			return;
		}
		visible = new ArrayList<>();
		// Each filter runs over all rows, not over the rows a previous filter kept, so a new
		// filter replaces the old one rather than stacking on it.
		for (Object[] row : rows) {
			if (filter.accept(row)) {
				visible.add(row);
			}
		}
	}
}
