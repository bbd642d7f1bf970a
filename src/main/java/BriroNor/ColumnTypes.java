package BriroNor;

import java.sql.JDBCType;

/**
 * Names column types as SQL writes them.
 */
final class ColumnTypes {
	private ColumnTypes() {
	}

	/**
	 * The type name with its size where the type has one, e.g. VARCHAR(255) or INTEGER.
	 */
	public static String typeDetails(ColumnMeta column) {
		String name;
		try {
			name = JDBCType.valueOf(column.getDataType()).getName();
		} catch (IllegalArgumentException e) {
			name = "OTHER";
		}
		return column.getColumnSize() > 0 && name.contains("CHAR") ? name + "(" + column.getColumnSize() + ")" : name;
	}
}
