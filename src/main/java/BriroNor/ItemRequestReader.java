/*
 * Splits SQL text into tokens on demand and parses them by recursive descent into a ListingSpec.
 * The parsing methods share pos and token: token is a one-token lookahead that currentToken reads
 * lazily and advance replaces. The accept and expect helpers consume it only on a match. Failures
 * become ListingExceptions with code 500 that give the 1-based position of the offending token.
 */
package BriroNor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Reads a statement's text token by token, and a whole SELECT statement into a ListingSpec:
 * SELECT fields [FROM [catalog.][schema.]table] [WHERE col = literal [AND ...]] [LIMIT n] [;].
 * Names may be quoted with [], `` or "".
 */
final class ItemRequestReader {
	/**
	 * Bare words in this set are keywords, never names, which keeps an alias from taking FROM or
	 * WHERE; quoting a word lifts the rule.
	 */
	private static final Set<String> RESERVED = Set.of("SELECT", "FROM", "WHERE", "AND", "AS", "LIMIT", "NULL");

	private final String sql;
	/**
	 * Index of the next unread character of sql; it only moves forward.
	 */
	private int pos;
	private TokenReader token;

	public ItemRequestReader(String sql) {
		this.sql = sql;
	}

	/**
	 * Whether the word is one the reader does not take as a name unless it is quoted.
	 */
	static boolean isReserved(String word) {
		return RESERVED.contains(word.toUpperCase(Locale.ROOT));
	}

	public TokenReader currentToken() throws ListingException {
		if (token == null) {
			advance();
		}
		return token;
	}

	public void advance() throws ListingException {
		while (pos < sql.length() && Character.isWhitespace(sql.charAt(pos))) {
			pos++;
		}
		int start = pos;
		// At the end of input an END token with empty text is produced, and every later call
		// produces END again.
		if (pos >= sql.length()) {
			token = new TokenReader(TokenReader.Kind.END, "", start);
			return;
		}
		char c = sql.charAt(pos);
		if (c == '\'') {
			token = new TokenReader(TokenReader.Kind.STRING, readQuoted('\''), start);
		} else if (c == '"' || c == '`') {
			token = new TokenReader(TokenReader.Kind.NAME, readQuoted(c), start);
		} else if (c == '[') {
			token = new TokenReader(TokenReader.Kind.NAME, readQuoted(']'), start);
		} else if (Character.isLetter(c) || c == '_') {
			while (pos < sql.length() && (Character.isLetterOrDigit(sql.charAt(pos)) || sql.charAt(pos) == '_')) {
				pos++;
			}
			token = new TokenReader(TokenReader.Kind.WORD, sql.substring(start, pos), start);
		} else if (Character.isDigit(c)) {
			skipDigits();
			if (pos + 1 < sql.length() && sql.charAt(pos) == '.' && Character.isDigit(sql.charAt(pos + 1))) {
				pos++;
				skipDigits();
			}
			token = new TokenReader(TokenReader.Kind.NUMBER, sql.substring(start, pos), start);
		} else {
			pos++;
			token = new TokenReader(TokenReader.Kind.SYMBOL, String.valueOf(c), start);
		}
	}

	public ListingSpec readStatement() throws ListingException {
		expectKeyword("SELECT");
		FieldList fields = new FieldList();
		do {
			FieldNode field = readField();
			// An alias needs AS or a bare non-reserved name after the field, so SELECT a b aliases
			// a as b, while in SELECT a FROM t the word FROM is not taken as an alias.
			if (acceptKeyword("AS") || isName(currentToken())) {
				field.setAlias(readName());
			}
			fields.add(field);
		} while (acceptSymbol(","));

		TableReference table = null;
		if (acceptKeyword("FROM")) {
			// At most three parts are read; they map from the right onto table, schema and
			// catalog.
			table = toReference(readNameParts(3));
		}

		List<FilterCriterion> criteria = new ArrayList<>();
		if (acceptKeyword("WHERE")) {
			do {
				String name = readName();
				expectSymbol("=");
				criteria.add(new FilterCriterion(name, readLiteral()));
			} while (acceptKeyword("AND"));
		}

		int limit = -1;
		if (acceptKeyword("LIMIT")) {
			TokenReader t = currentToken();
			Object value = readLiteral().getValue();
			// Only a whole number up to Integer.MAX_VALUE passes: LIMIT 2.5 reads a Double and
			// LIMIT NULL reads null, and both fail here.
			if (!(value instanceof Long) || (Long) value > Integer.MAX_VALUE) {
				throw syntaxError(t);
			}
			limit = ((Long) value).intValue();
		}

		// The semicolon is optional, but any token left after the statement is a syntax error.
		acceptSymbol(";");
		if (currentToken().getKind() != TokenReader.Kind.END) {
			throw syntaxError(currentToken());
		}
		return new ListingSpec(sql, fields, table, criteria, limit);
	}

	private FieldNode readField() throws ListingException {
		TokenReader t = currentToken();
		// A star counts only as a whole field. t.* reads t, then a dot with no name after it,
		// giving a null part that the check below rejects.
		if (t.isSymbol("*")) {
			advance();
			return new ReferenceNode("*");
		}
		if (t.getKind() == TokenReader.Kind.STRING || t.getKind() == TokenReader.Kind.NUMBER || t.isKeyword("NULL")) {
			return new LiteralNode(readLiteral());
		}

		// The last part is the column or function name; the parts before it become the table
		// reference or the function scope.
		List<String> parts = readNameParts(4);
		if (parts.contains(null)) {
			throw syntaxError(currentToken());
		}
		String name = parts.remove(parts.size() - 1);
		// Arguments are read as fields, so literals and nested calls may appear, but no alias is
		// read inside the parentheses; f() gives an empty list.
		if (acceptSymbol("(")) {
			NodeList<FieldNode> args = new NodeList<>();
			if (!acceptSymbol(")")) {
				do {
					args.add(readField());
				} while (acceptSymbol(","));
				expectSymbol(")");
			}
			// A qualified call such as a.b.f(x) gets the scope a.b.
			return new FunctionNode(name, parts.isEmpty() ? null : String.join(".", parts), args);
		}
		ReferenceNode column = new ReferenceNode(name);
		if (!parts.isEmpty()) {
			column.setTableReference(toReference(parts));
		}
		return column;
	}

	/**
	 * Reads up to max dot-separated names. A dot followed by no name ends the list with a null
	 * part, as in INFORMATION_SCHEMA.
	 */
	private List<String> readNameParts(int max) throws ListingException {
		List<String> parts = new ArrayList<>();
		parts.add(readName());
		while (parts.size() < max && acceptSymbol(".")) {
			if (!isName(currentToken())) {
				parts.add(null);
				break;
			}
			parts.add(readName());
		}
		return parts;
	}

	private static TableReference toReference(List<String> parts) {
		int n = parts.size();
		// Example: [s, t] gives catalog null, schema s and table t; a single part sets only the
		// table.
		return new TableReference(n > 2 ? parts.get(n - 3) : null, n > 1 ? parts.get(n - 2) : null, parts.get(n - 1));
	}

	private LiteralValue readLiteral() throws ListingException {
		TokenReader t = currentToken();
		LiteralValue value;
		if (t.getKind() == TokenReader.Kind.STRING) {
			value = new LiteralValue(LiteralType.STRING, t.getText());
		} else if (t.getKind() == TokenReader.Kind.NUMBER) {
			try {
				// Digits alone give a Long and a fraction gives a Double. A whole number beyond
				// the long range throws NumberFormatException, which is reported as a syntax
				// error.
				boolean whole = t.getText().chars().allMatch(Character::isDigit);
				value = new LiteralValue(LiteralType.NUMBER, whole ? (Object) Long.valueOf(t.getText())
						: (Object) Double.valueOf(t.getText()));
			} catch (NumberFormatException e) {
				throw syntaxError(t);
			}
		} else if (t.isKeyword("NULL")) {
			value = new LiteralValue(LiteralType.NULL, null);
		} else {
			throw syntaxError(t);
		}
		advance();
		return value;
	}

	private boolean isName(TokenReader t) {
		// Quoted names are names even when their text is a reserved word, as with "FROM".
		return t.getKind() == TokenReader.Kind.NAME || (t.getKind() == TokenReader.Kind.WORD && !isReserved(t.getText()));
	}

	private String readName() throws ListingException {
		TokenReader t = currentToken();
		if (!isName(t)) {
			throw syntaxError(t);
		}
		advance();
		return t.getText();
	}

	private boolean acceptKeyword(String word) throws ListingException {
		if (!currentToken().isKeyword(word)) {
			return false;
		}
		advance();
		return true;
	}

	private boolean acceptSymbol(String symbol) throws ListingException {
		if (!currentToken().isSymbol(symbol)) {
			return false;
		}
		advance();
		return true;
	}

	private void expectKeyword(String word) throws ListingException {
		if (!acceptKeyword(word)) {
			throw syntaxError(currentToken());
		}
	}

	private void expectSymbol(String symbol) throws ListingException {
		if (!acceptSymbol(symbol)) {
			throw syntaxError(currentToken());
		}
	}

	/**
	 * Reads a quoted text up to its closing character; a doubled closing character stands for
	 * itself.
	 */
	private String readQuoted(char close) throws ListingException {
		int start = pos++;
		StringBuilder sb = new StringBuilder();
		while (true) {
			if (pos >= sql.length()) {
				throw new ListingException("500", "Unclosed quote at position " + (start + 1) + " near '"
						+ sql.substring(start) + "'.");
			}
			char c = sql.charAt(pos++);
			// A doubled closing character is kept once and scanning goes on: 'it''s' reads as
			// it's, and [a]]b] as a]b.
			if (c == close) {
				if (pos >= sql.length() || sql.charAt(pos) != close) {
					return sb.toString();
				}
				pos++;
			}
			sb.append(c);
		}
	}

	private void skipDigits() {
		while (pos < sql.length() && Character.isDigit(sql.charAt(pos))) {
			pos++;
		}
	}

	private static ListingException syntaxError(TokenReader t) {
		String found = t.getKind() == TokenReader.Kind.END ? "the end of the statement" : "'" + t.getText() + "'";
		return new ListingException("500", "Syntax error at position " + (t.getPosition() + 1) + " near " + found + ".");
	}
}
