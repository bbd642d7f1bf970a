package BriroNor;

/**
 * A job plan prepared on the connection that was current when it was prepared.
 */
class PreparedJobStatement implements PreparedStatementHandle {
	private final DataConnection connection;
	private final JobPlan jobPlan;

	PreparedJobStatement(DataConnection connection, JobPlan jobPlan) {
		this.connection = connection;
		this.jobPlan = jobPlan;
	}

	@Override
	public JobPlan getJobPlan() {
		return jobPlan;
	}
}
