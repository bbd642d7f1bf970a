package BriroNor;

/**
 * A statement prepared for execution.
 */
public interface PreparedStatementHandle {
	JobPlan getJobPlan();
}
