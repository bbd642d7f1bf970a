package BriroNor;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the lines logged by a connection: level, source and message.
 */
public class EventLog {
	private final List<String> lines = new ArrayList<>();

	public void log(int level, String source, String message) {
		lines.add(level + " " + source + ": " + message);
	}

	public List<String> getLines() {
		return lines;
	}
}
