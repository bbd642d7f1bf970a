package BriroNor;

/**
 * One value of a request, with the path it is written at.
 */
public class PostField {
	private final String name;
	private final String value;

	public PostField(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
