package BriroNor;

public class ItemSubmitData {
	public String getValue(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	public ParameterBag getValues() {
		throw new UnsupportedOperationException("not written yet");
	}
}
