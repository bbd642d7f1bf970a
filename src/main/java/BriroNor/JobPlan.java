package BriroNor;

/**
 * A statement and the connection it runs on.
 */
public class JobPlan {
	private final ListingSpec statement;
	private final DataConnection connection;

	public JobPlan(ListingSpec statement, DataConnection connection) {
		this.statement = statement;
		this.connection = connection;
	}

	public ListingSpec getStatement() {
		return statement;
	}

	public DataConnection getConnection() {
		return connection;
	}
}
