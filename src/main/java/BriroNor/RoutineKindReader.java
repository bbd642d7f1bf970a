/*
 * Reads an optional TABLE, FUNCTION or PROCEDURE keyword at the parser's current token, records
 * the matching kind and consumes that token. Any other token is left unread and the kind keeps its
 * previous value, which starts as TABLE.
 */
package BriroNor;

final class RoutineKindReader {
	private final ItemRequestReader parser;
	private RoutineKind kind = RoutineKind.TABLE;

	public RoutineKindReader(ItemRequestReader parser) {
		this.parser = parser;
	}

	public void readKind() throws Exception {
		TokenReader token = this.parser.currentToken();
		if (token.isKeyword("TABLE")) {
			this.kind = RoutineKind.TABLE;
			this.parser.advance();
		} else if (token.isKeyword("FUNCTION")) {
			this.kind = RoutineKind.FUNCTION;
			this.parser.advance();
		} else if (token.isKeyword("PROCEDURE")) {
			this.kind = RoutineKind.PROCEDURE;
			this.parser.advance();
		}
	}

	public RoutineKind getKind() {
		return this.kind;
	}

}
