package BriroNor;

import java.util.List;

/**
 * A SELECT statement as read: its fields, table, WHERE terms joined by AND, and LIMIT (-1 when
 * none is given).
 */
public class ListingSpec {
	private final String sqlText;
	private final FieldList fields;
	private final TableReference tableReference;
	private final List<FilterCriterion> criteria;
	private final int limit;

	public ListingSpec(String sqlText, FieldList fields, TableReference tableReference, List<FilterCriterion> criteria, int limit) {
		this.sqlText = sqlText;
		this.fields = fields;
		this.tableReference = tableReference;
		this.criteria = criteria;
		this.limit = limit;
	}

	public String getSqlText() {
		return sqlText;
	}

	public FieldList getFields() {
		return fields;
	}

	public TableReference getTableReference() {
		return tableReference;
	}

	public List<FilterCriterion> getCriteria() {
		return criteria;
	}

	public int getLimit() {
		return limit;
	}

	/**
	 * The statement is its own syntax tree.
	 */
	public ListingSpec getSyntaxTree() {
		return this;
	}
}
