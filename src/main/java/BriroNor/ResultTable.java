package BriroNor;

/**
 * Rows and columns of a statement's result. A row is an Object[] in column order.
 */
public interface ResultTable {
	boolean isBeforeFirst() throws Exception;

	boolean isAfterLast() throws Exception;

	boolean isRowValid(int rowIndex) throws Exception;

	void reset() throws Exception;

	ColumnMeta[] getColumns() throws Exception;

	Object getValue(int rowIndex) throws Exception;

	Object getValueAt(int rowIndex, int colIndex) throws Exception;

	int getRowCount();

	int getColumnCount() throws Exception;

	void setFilter(RowFilter filter);
}
