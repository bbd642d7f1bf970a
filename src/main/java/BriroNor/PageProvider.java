package BriroNor;

public class PageProvider {
	public void addPage(String token) {
		throw new UnsupportedOperationException("not written yet");
	}
}
