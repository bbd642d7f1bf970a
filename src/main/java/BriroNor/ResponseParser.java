package BriroNor;

public class ResponseParser {
	public CompletionData parse(String xml, ParameterBag request) throws ListingException {
		throw new UnsupportedOperationException("not written yet");
	}
}
