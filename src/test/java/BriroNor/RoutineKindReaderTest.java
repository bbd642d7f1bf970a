/*
 * Checks that RoutineKindReader starts at TABLE, takes FUNCTION and PROCEDURE in any letter case,
 * and leaves both kind and parser position alone when the next token is neither.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RoutineKindReaderTest {
	@Test
	void consumesOnlyARoutineKeyword() throws Exception {
		ItemRequestReader parser = new ItemRequestReader("FUNCTION procedure f");
		RoutineKindReader reader = new RoutineKindReader(parser);
		String kinds = "" + reader.getKind();
		for (int i = 0; i < 3; i++) {
			reader.readKind();
			kinds += " " + reader.getKind();
		}
		assertEquals("TABLE FUNCTION PROCEDURE PROCEDURE f", kinds + " " + parser.currentToken().getText());
	}
}
