package BriroNor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class SqlFunctionsTest {
	private static Object call(String name, Object... args) throws Exception {
		return ScalarFunction.forName(name).evaluate(new FunctionContext(), args);
	}

	private static LiteralNode literal(String text) {
		return new LiteralNode(new LiteralValue(LiteralType.STRING, text));
	}

	@Test
	void dayGivesTheDayOfTheMonth() throws Exception {
		assertEquals(15, call("DAY", "2024-03-15"));
		assertEquals(15, call("day", Timestamp.valueOf("2024-03-15 23:30:00")));
	}

	@Test
	void hashBytesDigestsStringsAndBinaries() throws Exception {
		assertArrayEquals(HexFormat.of().parseHex("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"),
				(byte[]) call("HASHBYTES", "SHA2_256", "abc"));
		assertArrayEquals(HexFormat.of().parseHex("900150983cd24fb0d6963f7d28e17f72"),
				(byte[]) call("HASHBYTES", "MD5", new byte[] { 'a', 'b', 'c' }));
	}

	@Test
	void octetLengthCountsTheBytes() throws Exception {
		assertEquals(3, call("OCTET_LENGTH", "abc"));
		assertEquals(5, call("OCTET_LENGTH", (Object) new byte[] { 'a', (byte) 0xC3, (byte) 0xA9, 'b', 'c' }));
	}

	@Test
	void rewrittenTimestampGivesTheTimestamp() throws Exception {
		NodeList<FieldNode> args = new NodeList<>();
		args.add(literal("2024-03-15"));
		args.add(literal("10:20:30"));
		ExpressionNode cast = new TimestampFunctionRewriter().rewrite(new FunctionNode("TIMESTAMP", args));
		assertEquals(Timestamp.valueOf("2024-03-15 10:20:30"), cast.evaluate(null));
	}

	@Test
	void nullsAndUnknownAlgorithmsGiveNull() throws Exception {
		assertNull(call("DAY", (Object) null));
		assertNull(call("HASHBYTES", "MD5", null));
		assertNull(call("HASHBYTES", "CRC32", "abc"));
		assertNull(call("OCTET_LENGTH", (Object) null));
		assertNull(call("CONCAT", "a", null));
		assertNull(ScalarFunction.forName("TIMESTAMP"));
	}

	@Test
	void badCallsRaiseTheFunctionError() {
		ListingException none = assertThrows(ListingException.class, () -> call("DAY"));
		assertTrue(none.getMessage().contains("DAY"), none.getMessage());
		assertThrows(ListingException.class, () -> call("DAY", "2024-03-15", "2024-03-16"));
		assertEquals("The parameter is not valid for function HASHBYTES. Only string or binary inputs are accepted.",
				assertThrows(ListingException.class, () -> call("HASHBYTES", "MD5", 5)).getMessage());
		assertThrows(ListingException.class, () -> call("CAST", "2024-03-15", "date"));
		assertThrows(ListingException.class, () -> call("DAY", 5));
	}
}
