package BriroNor;

import java.util.List;
import java.util.Map;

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

	/**
	 * Whether the row's value of every term equals the term's value as text, ignoring case; a term
	 * on a column the row lacks matches nothing.
	 */
	public static boolean matchAll(List<FilterCriterion> criteria, Map<String, Object> row) {
		for (FilterCriterion criterion : criteria) {
			if (!equalsText(row.get(criterion.getName()), criterion.getValue())) {
				return false;
			}
		}
		return true;
	}

	static boolean equalsText(Object value, String text) {
		return value != null && value.toString().equalsIgnoreCase(text);
	}
}
