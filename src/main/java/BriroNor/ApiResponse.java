package BriroNor;

public class ApiResponse {
	public String getValue(String key) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getValueAt(String key, int index) {
		throw new UnsupportedOperationException("not written yet");
	}

	public int getCount(String key) {
		throw new UnsupportedOperationException("not written yet");
	}
}
