package BriroNor;

/**
 * An expression that can stand as a field of a SELECT list, with its optional alias.
 */
public abstract class FieldNode extends ExpressionNode {
	private final String name;
	private String alias;
	private TableReference tableReference;

	protected FieldNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public TableReference getTableReference() {
		return tableReference;
	}

	public void setTableReference(TableReference tableReference) {
		this.tableReference = tableReference;
	}
}
