package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RoutineKindReaderTest {
	@Test
	void consumesOnlyARoutineKeyword() throws Exception {
		ItemRequestReader parser = new ItemRequestReader("FUNCTION f");
		RoutineKindReader reader = new RoutineKindReader(parser);
		reader.readKind();
		assertEquals(RoutineKind.FUNCTION, reader.getKind());
		assertEquals("f", parser.currentToken().getText());

		reader = new RoutineKindReader(new ItemRequestReader("procedure"));
		reader.readKind();
		assertEquals(RoutineKind.PROCEDURE, reader.getKind());

		parser = new ItemRequestReader("f");
		reader = new RoutineKindReader(parser);
		reader.readKind();
		assertEquals(RoutineKind.TABLE, reader.getKind());
		assertEquals("f", parser.currentToken().getText());
	}
}
