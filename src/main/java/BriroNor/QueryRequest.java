package BriroNor;

public class QueryRequest {
	public String getParameter(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	public Object getAttribute(String name) {
		throw new UnsupportedOperationException("not written yet");
	}
}
