package BriroNor;

/**
 * Runs a statement on a connection's plain SELECT path.
 */
class StatementExecutor {
	private ExecutableConnection connection;
	private ListingSpec statement;
	private int mode;

	public void setConnection(ExecutableConnection connection) {
		this.connection = connection;
	}

	public void setStatement(ListingSpec statement) {
		this.statement = statement;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Nothing to prepare: the connection reads the statement when it runs it.
	 */
	public void prepare() {
	}

	public ResultTable execute(ExecutionContext context) throws Exception {
		return connection.execute(statement);
	}
}
