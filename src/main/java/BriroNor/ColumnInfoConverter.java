/*
 * Maps each ColumnMetadata to a ColumnInfo whose ordinal is its array index, from 0.
 */
package BriroNor;

/**
 * Turns declared columns into result columns, numbered in declaration order.
 */
final class ColumnInfoConverter {
	private ColumnInfoConverter() {
	}

	public static ColumnInfo[] convert(ColumnMetadata[] columns) {
		ColumnInfo[] infos = new ColumnInfo[columns.length];
		for (int i = 0; i < columns.length; i++) {
			ColumnMetadata c = columns[i];
			// Key columns get nullability 0, others 1; catalog is null, the table name doubles as
			// alias and the column name as label.
			infos[i] = new ColumnInfo(i, null, c.getSchema(), c.getTable(), c.getTable(), c.getName(), c.getName(),
					c.getDataType(), c.getColumnSize(), 0, 0, c.isKey() ? 0 : 1, c.isKey(), false, false, true, true,
					false, false, null, c.getAttribute("description"), null);
		}
		return infos;
	}
}
