package BriroNor;

public class PostField {
	public PostField(String name, String value) {
		throw new UnsupportedOperationException("not written yet");
	}
}
