/*
 * Feeds the bytes 0, 0, 0, 7 and then 1 through a ByteSource, and expects readFrom to return 0 and
 * the flag to be 1.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class ByteCodeReaderTest {
	@Test
	void readsTheCodeThenTheFlag() throws Exception {
		ByteCodeReader reader = new ByteCodeReader();
		ByteSource source = new ByteSource(new ByteArrayInputStream(new byte[] { 0, 0, 0, 7, 1 }));
		assertEquals(0, reader.readFrom(source));
		assertEquals(1, reader.getFlag());
	}
}
