/*
 * Wraps another ResultTable and reports one extra Boolean column named _cdatasync_deleted after
 * the delegate's columns. Position checks, row validity, filters and reset go straight to the
 * delegate. The widened column array is built on the first getColumns call and cached until reset
 * clears it. Row and column counts are the delegate's plus one, and any row index equal to the
 * delegate's row count yields false without reaching the delegate.
 */
package BriroNor;

import java.sql.Types;

class ColumnAppendingTable implements ResultTable {
    private ResultTable delegate;
    private ColumnMeta[] columns;

    public ColumnAppendingTable(ResultTable delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isBeforeFirst() throws Exception {
        return this.delegate.isBeforeFirst();
    }

    @Override
    public boolean isAfterLast() throws Exception {
        return this.delegate.isAfterLast();
    }

    @Override
    public boolean isRowValid(int rowIndex) throws Exception {
        return this.delegate.isRowValid(rowIndex);
    }

    @Override
    public void reset() throws Exception {
        this.delegate.reset();
        // Dropping the cache makes the next getColumns call rebuild the array from the delegate's
        // current columns.
        this.columns = null;
    }

    @Override
    public ColumnMeta[] getColumns() throws Exception {
        if (this.columns == null) {
            ColumnMeta[] cols = this.delegate.getColumns();
            int colCount = cols.length;
            ColumnMeta[] extraArr = new ColumnMeta[colCount + 1];

            for (int i = 0; i < colCount; ++i) {
                extraArr[i] = cols[i];
            }

            // The added column's ordinal equals the delegate's column count, so with 3 delegate
            // columns it gets ordinal 3 and fills the last slot of a 4-element array.
            extraArr[colCount] = new ColumnInfo(colCount, "", "", "", "", "_cdatasync_deleted", "_cdatasync_deleted", Types.BOOLEAN, 0, 0, 0, 0, false,
                    false, false, true, true, false, false, null, null, null);
            this.columns = extraArr;
        }

        return this.columns;
    }

    @Override
    public Object getValue(int rowIndex) throws Exception {
        return rowIndex == this.delegate.getRowCount() ? false : this.delegate.getValue(rowIndex);
    }

    @Override
    public Object getValueAt(int rowIndex, int colIndex) throws Exception {
        // For a delegate with 5 rows, index 5 returns false whatever the column, and indexes 0 to
        // 4 are read from the delegate.
        return rowIndex == this.delegate.getRowCount() ? false : this.delegate.getValueAt(rowIndex, colIndex);
    }

    @Override
    public int getRowCount() {
        return this.delegate.getRowCount() + 1;
    }

    @Override
    public int getColumnCount() throws Exception {
        return this.delegate.getColumnCount() + 1;
    }

    @Override
    public void setFilter(RowFilter filter) {
        this.delegate.setFilter(filter);
    }
}
