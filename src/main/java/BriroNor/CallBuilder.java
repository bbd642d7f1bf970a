package BriroNor;

import java.util.Hashtable;

/**
 * What a table's call is made of: its name and post template from the table's schema, the
 * statement's WHERE terms by lower-case column name, and the paging values it puts into the
 * call's parameters.
 */
class CallBuilder {
	private final TableSchema schema;
	private final ParameterBag parameters;
	private final Hashtable<String, FilterCriterion> criteria = new Hashtable<>();

	CallBuilder(TableSchema schema, ListingSpec query, ParameterBag parameters) {
		this.schema = schema;
		this.parameters = parameters;
		for (FilterCriterion criterion : query.getCriteria()) {
			criteria.put(CoreUtils.toLower(criterion.getName()), criterion);
		}
	}

	public Hashtable<String, FilterCriterion> getCriteria() {
		return criteria;
	}

	public void setPaging(String tableName, String pageNumber, String startTimeFrom, String startTimeTo, String endTimeFrom, String endTimeTo) {
		parameters.put("PageNumber", pageNumber);
		parameters.put("StartTimeFrom", startTimeFrom);
		parameters.put("StartTimeTo", startTimeTo);
		parameters.put("EndTimeFrom", endTimeFrom);
		parameters.put("EndTimeTo", endTimeTo);
	}

	public String getCriteriaKey(ColumnMetadata column) {
		return CoreUtils.toLower(column.getName());
	}

	public String getCallName() {
		return schema.getAttribute("call");
	}

	public String getPostTemplate() {
		return schema.getAttribute("template");
	}
}
