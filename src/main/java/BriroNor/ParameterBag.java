package BriroNor;

import java.util.Hashtable;

/**
 * Named string values. A key ending in # is numbered on put, so "name#" stores "name#1",
 * "name#2", and so on; count gives how many such entries a prefix has.
 */
public class ParameterBag extends Hashtable<String, String> {
	@Override
	public synchronized String put(String key, String value) {
		if (key.endsWith("#")) {
			key = key + (count(key.substring(0, key.length() - 1)) + 1);
		}
		return value == null ? remove(key) : super.put(key, value);
	}

	public void set(String key, String value) {
		put(key, value);
	}

	public int count(String prefix) {
		int n = 0;
		while (containsKey(prefix + "#" + (n + 1))) {
			n++;
		}
		return n;
	}
}
