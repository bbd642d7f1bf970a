package BriroNor;

/**
 * One token of a statement: an unquoted word, a quoted name, a string or number literal, a
 * symbol, or the end of the text.
 */
final class TokenReader {
	enum Kind {
		WORD, NAME, STRING, NUMBER, SYMBOL, END
	}

	private final Kind kind;
	private final String text;
	private final int position;

	TokenReader(Kind kind, String text, int position) {
		this.kind = kind;
		this.text = text;
		this.position = position;
	}

	/**
	 * Whether the token is this word, unquoted, in any case.
	 */
	public boolean isKeyword(String word) {
		return kind == Kind.WORD && text.equalsIgnoreCase(word);
	}

	public boolean isSymbol(String symbol) {
		return kind == Kind.SYMBOL && text.equals(symbol);
	}

	/**
	 * The token's text; a string or quoted name without its quotes.
	 */
	public String getText() {
		return text;
	}

	public Kind getKind() {
		return kind;
	}

	/**
	 * The offset of the token's first character in the statement text.
	 */
	public int getPosition() {
		return position;
	}
}
