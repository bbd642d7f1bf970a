package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A table, view or procedure of the service as its schema file declares it: the columns (a
 * procedure's parameters, each with its direction) and the file's attributes such as the call
 * name, the record path and the post template.
 */
public class TableSchema {
	private final String name;
	private final String kind;
	private final ColumnMetadata[] columns;
	private final Map<String, String> attributes;

	public TableSchema(String name, String kind, ColumnMetadata[] columns, Map<String, String> attributes) {
		this.name = name;
		this.kind = kind;
		this.columns = columns;
		this.attributes = attributes;
	}

	public String getName() {
		return name;
	}

	/**
	 * table, view or procedure.
	 */
	public String getKind() {
		return kind;
	}

	public ColumnMetadata[] getColumns() {
		return columns;
	}

	public String getAttribute(String attributeName) {
		return attributes.get(attributeName);
	}

	public List<ColumnMetadata> getKeys() {
		List<ColumnMetadata> keys = new ArrayList<>();
		for (ColumnMetadata column : columns) {
			if (column.isKey()) {
				keys.add(column);
			}
		}
		return keys;
	}
}
