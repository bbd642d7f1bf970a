/*
 * Turns a parsed SELECT back into text. format writes the field list, the table reference, the
 * equality criteria joined by AND, and the limit, in that order. It hands each field to
 * formatNode, which recurses through function arguments, and each table to formatTable. Every
 * identifier passes through quote, which leaves a name bare only when it matches the word pattern
 * and ItemRequestReader does not reserve it; any other name is wrapped in backticks with inner
 * backticks doubled.
 */
package BriroNor;

import java.util.List;

/**
 * Writes a statement, or one of its expressions, as SQL that ItemRequestReader reads back into
 * the same statement. Names that are not plain words are quoted with ``.
 */
final class SqlWriter {
	public String format(ListingSpec spec) {
		StringBuilder sb = new StringBuilder("SELECT ");
		FieldList fields = spec.getFields();
		for (int i = 0; i < fields.size(); i++) {
			FieldNode field = fields.get(i);
			sb.append(i == 0 ? "" : ", ").append(formatNode(field));
			if (field.getAlias() != null) {
				sb.append(" AS ").append(quote(field.getAlias()));
			}
		}
		if (spec.getTableReference() != null) {
			sb.append(" FROM ").append(formatTable(spec.getTableReference()));
		}
		List<FilterCriterion> criteria = spec.getCriteria();
		for (int i = 0; i < criteria.size(); i++) {
			sb.append(i == 0 ? " WHERE " : " AND ").append(quote(criteria.get(i).getName())).append(" = ")
					.append(criteria.get(i).getLiteral().toSql());
		}
		// A negative limit means no limit, while zero is still written as LIMIT 0.
		if (spec.getLimit() >= 0) {
			sb.append(" LIMIT ").append(spec.getLimit());
		}
		return sb.toString();
	}

	public String formatNode(ExpressionNode node) {
		if (node instanceof LiteralNode) {
			return ((LiteralNode) node).getValue().toSql();
		}
		if (node instanceof FunctionNode) {
			FunctionNode function = (FunctionNode) node;
			StringBuilder sb = new StringBuilder();
			if (function.getScope() != null) {
				sb.append(function.getScope()).append('.');
			}
			sb.append(function.getName()).append('(');
			for (int i = 0; i < function.getArguments().size(); i++) {
				sb.append(i == 0 ? "" : ", ").append(formatNode(function.getArguments().get(i)));
			}
			return sb.append(')').toString();
		}
		// Any node that is neither a literal nor a function is cast to FieldNode, so another node
		// type raises ClassCastException.
		FieldNode field = (FieldNode) node;
		// The star stays bare so that t.* is not written as a quoted column named *.
		String name = "*".equals(field.getName()) ? "*" : quote(field.getName());
		return field.getTableReference() == null ? name : formatTable(field.getTableReference()) + "." + name;
	}

	private static String formatTable(TableReference table) {
		StringBuilder sb = new StringBuilder();
		if (table.getCatalog() != null) {
			sb.append(quote(table.getCatalog())).append('.');
		}
		if (table.getSchema() != null) {
			sb.append(quote(table.getSchema())).append('.');
		}
		if (table.getName() != null) {
			sb.append(quote(table.getName()));
		}
		return sb.toString();
	}

	private static String quote(String name) {
		// Title stays as it is. My Table becomes `My Table`, from becomes `from` because it is
		// reserved, and a`b becomes `a``b`.
		if (name.matches("[A-Za-z_][A-Za-z0-9_$]*") && !ItemRequestReader.isReserved(name)) {
			return name;
		}
		return "`" + name.replace("`", "``") + "`";
	}
}
