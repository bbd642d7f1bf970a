package BriroNor;

/**
 * A typed literal of a statement. A NUMBER holds a Long or a Double, a STRING its unquoted text.
 */
public class LiteralValue {
	private final LiteralType type;
	private final Object value;

	public LiteralValue(LiteralType type, Object value) {
		this.type = type;
		this.value = value;
	}

	public LiteralType getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * The literal as SQL writes it: 'it''s' for a string, 3 for a number.
	 */
	public String toSql() {
		if (type == LiteralType.STRING) {
			return "'" + value.toString().replace("'", "''") + "'";
		}
		return type == LiteralType.NULL ? "NULL" : String.valueOf(value);
	}
}
