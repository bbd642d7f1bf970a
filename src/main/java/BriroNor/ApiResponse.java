package BriroNor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One record of a service answer: the values of each element path, in order, keyed in lower case.
 */
public class ApiResponse {
	private final HashMap<String, List<String>> values = new HashMap<>();

	public void addValue(String key, String value) {
		values.computeIfAbsent(CoreUtils.toLower(key), k -> new ArrayList<>()).add(value);
	}

	public String getValue(String key) {
		return getValueAt(key, 0);
	}

	public String getValueAt(String key, int index) {
		List<String> list = values.get(CoreUtils.toLower(key));
		return list == null || index >= list.size() ? null : list.get(index);
	}

	public int getCount(String key) {
		List<String> list = values.get(CoreUtils.toLower(key));
		return list == null ? 0 : list.size();
	}
}
