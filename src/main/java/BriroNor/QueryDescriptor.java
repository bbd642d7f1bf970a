package BriroNor;

/**
 * The described columns of a query and, once it has run, its rows.
 */
public class QueryDescriptor {
	private final ColumnMeta[] columns;
	private final ResultTable result;

	public QueryDescriptor(ColumnMeta[] columns, ResultTable result) {
		this.columns = columns;
		this.result = result;
	}

	public ColumnMeta[] getColumns() {
		return columns;
	}

	public ResultTable getResult() {
		return result;
	}
}
