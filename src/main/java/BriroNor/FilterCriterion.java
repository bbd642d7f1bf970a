package BriroNor;

/**
 * One "column = literal" term of a statement's WHERE condition.
 */
public class FilterCriterion {
	private final String name;
	private final LiteralValue literal;

	public FilterCriterion(String name, LiteralValue literal) {
		this.name = name;
		this.literal = literal;
	}

	public String getName() {
		return name;
	}

	public LiteralValue getLiteral() {
		return literal;
	}

	public String getValue() {
		return literal.getValue() == null ? null : literal.getValue().toString();
	}
}
