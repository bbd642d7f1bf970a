package BriroNor;

/**
 * The user a connection signs in as, and the database it works in.
 */
public class Session {
	private final String user;
	private final String database;

	public Session(String user, String database) {
		this.user = user;
		this.database = database;
	}

	public String getUser() {
		return user;
	}

	public String getDatabase() {
		return database;
	}
}
