/*
 * Turns the field list of a ListingSpec into ColumnInfo descriptions by walking each field through
 * a FieldContext with a collecting visitor. Each visit call appends one ColumnInfo, whose ordinal
 * is its position in the visitor's list. collectFields walks every field of the spec into one
 * shared visitor, so ordinals run on across fields. collectField walks a single field and keeps
 * only the first result, or returns null when nothing was visited.
 */
package BriroNor;

import java.util.ArrayList;
import java.util.List;

public final class ItemFieldCollector {
	private FieldContext fieldContext;

	public ItemFieldCollector(FieldContext fieldContext) {
		this.fieldContext = fieldContext;
	}

	public ItemFieldCollector(ListingSession session, ListingSpec spec) {
		this.fieldContext = new FieldContext(session, spec);
	}

	public ListingSpec getTradingContext() {
		return this.fieldContext.getSpec();
	}

	public List<ColumnInfo> collectFields() throws Exception {
		FieldList fieldList = getTradingContext().getFields();
		FieldCollector visitor = new FieldCollector();
		for (int i = 0; i < fieldList.size(); i++) {
			this.fieldContext.walk(fieldList.get(i), visitor);
		}
		return visitor.fields;
	}

	public ColumnInfo collectField(FieldNode field) throws Exception {
		FieldCollector visitor = new FieldCollector();
		this.fieldContext.walk(field, visitor);
		return visitor.fields.size() > 0 ? visitor.fields.get(0)
				: null;
	}

	/**
	 * Visitor that builds ColumnInfo entries and collects them in visit order; a new instance is
	 * created for each collect call, so lists never mix.
	 */
	class FieldCollector implements FieldVisitor {
		public final List<ColumnInfo> fields = new ArrayList<>();

		@Override
		public void visit(ItemFieldCollector source, ParseContext previous,
				FieldNode current, ColumnMeta column) {
			ColumnInfo field;
			// Constants take the previous context's table name only when they carry a table
			// reference, otherwise buildField falls back to the column's own table; the alias is
			// always the column name.
			if (current instanceof ConstantNode) {
				if (current.getTableReference() == null) {
					field = buildField(fields.size(), column, null, null);
				} else {
					field = buildField(fields.size(), column, previous.getTableName(),
							null);
				}
			} else if (current instanceof ReferenceNode) {
				// Column references take the table name of the previous context's source when it
				// has one, else of that context itself; without a previous context the fallback in
				// buildField applies.
				String dbName = null;
				if (previous != null) {
					dbName = previous.getSource() == null ? previous.getTableName()
							: previous.getSource().getTableName();
				}
				field = buildField(fields.size(), column, dbName,
						current.getAlias());
			} else {
				field = buildField(fields.size(), column, null,
						current.getAlias());
			}
			this.fields.add(field);
		}

		/**
		 * visitError leaves both the field list and the handled flag untouched.
		 */
		@Override
		public void visitError(ItemFieldCollector source, ParseContext previous,
				FieldNode current, ListingException ex, boolean[] handled) {
		}

		private ColumnInfo buildField(int ordinal, ColumnMeta src,
				String dbName, String alias) {
			// A null dbName or alias falls back to the source table or column name. The table field
			// itself is always copied from src.
			if (dbName == null) {
				dbName = src.getTable();
			}
			if (alias == null) {
				alias = src.getColumnName();
			}
			return new ColumnInfo(ordinal, src.getCatalog(), src.getSchema(), src.getTable(), dbName, src.getColumnName(),
					alias, src.getDataType(), src.getColumnSize(), src.getPrecision(), src.getScale(),
					src.getNullability(), src.isPrimaryKey(), src.isAutoIncrement(), src.isReadOnly(),
					src.isSearchable(), src.isFilterable(), src.isHidden(), src.isCaseSensitive(),
					src.getDefaultValue(), src.getDescription(), ColumnTypes.typeDetails(src));
		}
	}
}
