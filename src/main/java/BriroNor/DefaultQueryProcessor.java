/*
 * Gives a plan's columns without running it, or runs it and returns its columns together with the
 * result.
 */
package BriroNor;

import java.util.List;

/**
 * Describes and runs a job plan's statement on the connection it names.
 */
class DefaultQueryProcessor {
	public QueryDescriptor prepareQuery(JobPlan plan) throws Exception {
		// Preparing needs the connection to be a ListingSession, and executing needs an
		// ExecutableConnection; any other connection fails the cast.
		List<ColumnInfo> columns = new ItemFieldCollector((ListingSession) plan.getConnection(), plan.getStatement())
				.collectFields();
		return new QueryDescriptor(columns.toArray(new ColumnMeta[0]), null);
	}

	public QueryDescriptor executeQuery(JobPlan plan) throws Exception {
		ResultTable result = ((ExecutableConnection) plan.getConnection()).execute(plan.getStatement());
		return new QueryDescriptor(result.getColumns(), result);
	}
}
