package BriroNor;

import java.sql.Types;

/**
 * Resolves the fields of a statement against the table it reads: * gives every column of the
 * table, a column name its column, and a literal or a function call a computed column named by its
 * alias or its SQL text.
 */
public class FieldContext implements ParseContext {
	private final ListingSession session;
	private final ListingSpec spec;

	public FieldContext(ListingSession session, ListingSpec spec) {
		this.session = session;
		this.spec = spec;
	}

	public ListingSpec getSpec() {
		return spec;
	}

	@Override
	public String getTableName() {
		return spec.getTableReference() == null ? null : spec.getTableReference().getName();
	}

	@Override
	public ParseContext getSource() {
		return null;
	}

	/**
	 * Calls the visitor once for each column the field gives. An unknown column goes to
	 * visitError and is raised unless the visitor handles it.
	 */
	public void walk(FieldNode field, FieldVisitor visitor) throws Exception {
		if (!(field instanceof ReferenceNode)) {
			visitor.visit(null, this, field, computedColumn(field));
			return;
		}
		SpecHandler handler = session.getHandler(spec);
		ColumnInfo[] columns = ColumnInfoConverter.convert(handler == null ? new ColumnMetadata[0] : handler.getColumns());
		boolean all = ((ReferenceNode) field).isAllColumns();
		for (ColumnInfo column : columns) {
			if (all || column.getColumnName().equalsIgnoreCase(field.getName())) {
				visitor.visit(null, this, field, column);
				if (!all) {
					return;
				}
			}
		}
		if (all) {
			return;
		}
		ListingException ex = new ListingException("500", "Unknown column '" + field.getName() + "'"
				+ (getTableName() == null ? "." : " in table '" + getTableName() + "'."));
		boolean[] handled = { false };
		visitor.visitError(null, this, field, ex, handled);
		if (!handled[0]) {
			throw ex;
		}
	}

	private ColumnInfo computedColumn(FieldNode field) throws Exception {
		int type;
		if (field instanceof LiteralNode) {
			LiteralValue value = ((LiteralNode) field).getValue();
			type = value.getType() == LiteralType.STRING ? Types.VARCHAR
					: value.getValue() instanceof Long ? Types.BIGINT : value.getType() == LiteralType.NUMBER ? Types.DOUBLE : Types.NULL;
		} else {
			TimestampFunctionRewriter rewriter = new TimestampFunctionRewriter();
			String name = rewriter.isTimestampFunction(field) ? "CAST" : field.getName();
			ScalarFunction function = ScalarFunction.forName(name);
			if (function == null) {
				throw new ListingException("500", "Unknown function '" + field.getName() + "'.");
			}
			type = function.getSqlType();
		}
		String name = field.getAlias() != null ? field.getAlias() : new SqlWriter().formatNode(field);
		return new ColumnInfo(0, null, null, null, null, name, name, type, 0, 0, 0, 1, false, false, true, false,
				false, false, false, null, null, null);
	}
}
