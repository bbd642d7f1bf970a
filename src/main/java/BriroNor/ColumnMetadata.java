package BriroNor;

import java.util.Map;

/**
 * A column as a schema file or the INFORMATION_SCHEMA catalog declares it, with the file's
 * attributes (such as other:xpath) by name.
 */
public class ColumnMetadata {
	private final String schema;
	private final String table;
	private final String name;
	private final int dataType;
	private final int columnSize;
	private final boolean key;
	private final Map<String, String> attributes;

	public ColumnMetadata(String schema, String table, String name, int dataType, int columnSize, boolean key,
			Map<String, String> attributes) {
		this.schema = schema;
		this.table = table;
		this.name = name;
		this.dataType = dataType;
		this.columnSize = columnSize;
		this.key = key;
		this.attributes = attributes;
	}

	public String getSchema() {
		return schema;
	}

	public String getTable() {
		return table;
	}

	public String getName() {
		return name;
	}

	public int getDataType() {
		return dataType;
	}

	public int getColumnSize() {
		return columnSize;
	}

	public boolean isKey() {
		return key;
	}

	public String getAttribute(String attributeName) {
		return attributes.get(attributeName);
	}
}
