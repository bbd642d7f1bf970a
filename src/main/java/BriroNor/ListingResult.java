package BriroNor;

import java.util.HashMap;
import java.util.Vector;

/**
 * The outputs of a procedure call: the fields of the row being built and the rows emitted.
 */
public class ListingResult {
	private HashMap<String, Object> fields = new HashMap<>();
	private Vector<HashMap<String, Object>> records = new Vector<>();

	public HashMap<String, Object> getFields() {
		return fields;
	}

	public void setFields(HashMap<String, Object> fields) {
		this.fields = fields;
	}

	public Vector<HashMap<String, Object>> getRecords() {
		return records;
	}

	public void setRecords(Vector<HashMap<String, Object>> records) {
		this.records = records;
	}
}
