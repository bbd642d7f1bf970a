package BriroNor;

import java.util.Map;
import java.util.Properties;

/**
 * The input values of an item to list, and the settings of the connection it is listed on.
 */
public class ItemSubmitData {
	private final Properties settings;
	private final ParameterBag values = new ParameterBag();

	/**
	 * @param settings the connection's settings (TradingApiUrl, AuthToken)
	 * @param values the input values by name in any case; the n-th of a repeated input is named
	 * with #n, e.g. PictureURL#1
	 */
	public ItemSubmitData(Properties settings, Map<String, String> values) {
		this.settings = settings;
		for (Map.Entry<String, String> value : values.entrySet()) {
			this.values.set(CoreUtils.toLower(value.getKey()), value.getValue());
		}
	}

	public Properties getSettings() {
		return settings;
	}

	public String getValue(String name) {
		return values.get(CoreUtils.toLower(name));
	}

	public ParameterBag getValues() {
		return values;
	}
}
