/*
 * Keeps the constructor's values unchanged in final fields and returns them through getters
 * covering ColumnMeta plus the ordinal and label. ColumnInfoConverter fills it from declared
 * columns, and AbstractHandler.execute looks up each row value by getColumnName, a lookup that
 * ignores case for rows built by AbstractHandler.row.
 */
package BriroNor;

/**
 * One column of a result, numbered by its ordinal.
 */
public class ColumnInfo implements ColumnMeta {
	/**
	 * Position in the result; ColumnInfoConverter numbers from 0, so the third declared column
	 * gets 2.
	 */
	private final int ordinal;
	private final String catalog;
	private final String schema;
	private final String table;
	private final String columnName;
	/**
	 * Kept apart from columnName; ColumnInfoConverter passes the column name for both.
	 */
	private final String label;
	/**
	 * A java.sql.Types code; ColumnTypes.typeDetails names it through JDBCType, falling back to
	 * OTHER.
	 */
	private final int dataType;
	/**
	 * ColumnTypes appends it only when positive and the type name contains CHAR, e.g.
	 * VARCHAR(255).
	 */
	private final int columnSize;
	private final int precision;
	private final int scale;
	/**
	 * ColumnInfoConverter stores 0 for key columns and 1 otherwise, the ResultSetMetaData values
	 * for no nulls and nullable.
	 */
	private final int nullability;
	private final boolean primaryKey;
	private final boolean autoIncrement;
	private final boolean readOnly;
	private final boolean searchable;
	private final boolean filterable;
	private final boolean hidden;
	private final boolean caseSensitive;
	private final String defaultValue;
	private final String description;

	public ColumnInfo(int ordinal, String catalog, String schema, String table, String tableAlias, String columnName, String label, int dataType, int columnSize, int precision, int scale, int nullability, boolean primaryKey, boolean autoIncrement, boolean readOnly, boolean searchable, boolean filterable, boolean hidden, boolean caseSensitive, String defaultValue, String description, String typeDetails) {
		this.ordinal = ordinal;
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;
		this.columnName = columnName;
		this.label = label;
		this.dataType = dataType;
		this.columnSize = columnSize;
		this.precision = precision;
		this.scale = scale;
		this.nullability = nullability;
		this.primaryKey = primaryKey;
		this.autoIncrement = autoIncrement;
		this.readOnly = readOnly;
		this.searchable = searchable;
		this.filterable = filterable;
		this.hidden = hidden;
		this.caseSensitive = caseSensitive;
		this.defaultValue = defaultValue;
		this.description = description;
	}

	public int getOrdinal() {
		return ordinal;
	}

	@Override
	public String getCatalog() {
		return catalog;
	}

	@Override
	public String getSchema() {
		return schema;
	}

	@Override
	public String getTable() {
		return table;
	}

	@Override
	public String getColumnName() {
		return columnName;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public int getDataType() {
		return dataType;
	}

	@Override
	public int getColumnSize() {
		return columnSize;
	}

	@Override
	public int getPrecision() {
		return precision;
	}

	@Override
	public int getScale() {
		return scale;
	}

	@Override
	public int getNullability() {
		return nullability;
	}

	@Override
	public boolean isPrimaryKey() {
		return primaryKey;
	}

	@Override
	public boolean isAutoIncrement() {
		return autoIncrement;
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public boolean isSearchable() {
		return searchable;
	}

	@Override
	public boolean isFilterable() {
		return filterable;
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
