/*
 * Looks up scalar functions by name through ScalarFunction.forName, evaluates each with a fresh
 * FunctionContext, and checks DAY, HASHBYTES and OCTET_LENGTH results and the errors for bad
 * arguments. Lookup ignores case, as the lowercase day call shows, and a null argument gives null
 * rather than an error.
 */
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

	@Test
	void dayGivesTheDayOfTheMonth() throws Exception {
		assertEquals(15, call("DAY", "2024-03-15"));
		assertEquals(15, call("day", Timestamp.valueOf("2024-03-15 23:30:00")));
		assertNull(call("DAY", (Object) null));
	}

	@Test
	void hashBytesDigestsStringsAndBinaries() throws Exception {
		assertArrayEquals(HexFormat.of().parseHex("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"),
				(byte[]) call("HASHBYTES", "SHA2_256", "abc"));
		assertArrayEquals(HexFormat.of().parseHex("900150983cd24fb0d6963f7d28e17f72"),
				(byte[]) call("HASHBYTES", "MD5", new byte[] { 'a', 'b', 'c' }));
		assertNull(call("HASHBYTES", "MD5", null));
		// An algorithm name that the function does not know yields null instead of throwing.
		assertNull(call("HASHBYTES", "CRC32", "abc"));
	}

	@Test
	void octetLengthCountsTheBytes() throws Exception {
		assertEquals(3, call("OCTET_LENGTH", "abc"));
		// Binary input is measured by its array length, five here, with no text decoding of the
		// bytes.
		assertEquals(5, call("OCTET_LENGTH", (Object) new byte[] { 'a', (byte) 0xDE, (byte) 0xFF, 'b', 'c' }));
		assertNull(call("OCTET_LENGTH", (Object) null));
	}

	@Test
	void badCallsRaiseTheFunctionError() {
		// Too few arguments, as in a bare DAY call, and an argument of the wrong type, such as an
		// Integer, both raise ListingException.
		assertTrue(assertThrows(ListingException.class, () -> call("DAY")).getMessage().contains("DAY"));
		assertThrows(ListingException.class, () -> call("DAY", 5));
		assertEquals("The parameter is not valid for function HASHBYTES. Only string or binary inputs are accepted.",
				assertThrows(ListingException.class, () -> call("HASHBYTES", "MD5", 5)).getMessage());
	}
}
