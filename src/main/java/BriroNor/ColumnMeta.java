/*
 * A read-only description of a result column: its place, java.sql.Types code, size, nullability
 * and flags; ColumnInfo implements it.
 */
package BriroNor;

/**
 * Describes one column of a result.
 */
public interface ColumnMeta {
	String getCatalog();

	String getSchema();

	String getTable();

	String getColumnName();

	int getDataType();

	int getColumnSize();

	int getPrecision();

	int getScale();

	int getNullability();

	boolean isPrimaryKey();

	boolean isAutoIncrement();

	boolean isReadOnly();

	boolean isSearchable();

	boolean isFilterable();

	boolean isHidden();

	boolean isCaseSensitive();

	String getDefaultValue();

	String getDescription();
}
