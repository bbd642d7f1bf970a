package BriroNor;

import java.util.Hashtable;

class CallBuilder {
	public Hashtable getCriteria() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setPaging(String tableName, String pageNumber, String startTimeFrom, String startTimeTo, String endTimeFrom, String endTimeTo) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getCriteriaKey(ColumnMetadata column) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getCallName() {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getPostTemplate() {
		throw new UnsupportedOperationException("not written yet");
	}
}
