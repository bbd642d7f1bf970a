/*
 * Checks that BlobOutputStream leaves its LargeObject unchanged until close, then appends to or
 * replaces the stored bytes, and rejects writes once closed.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class BlobOutputStreamTest
{
    @Test
    void closeStoresTheOldAndNewBytesOrOnlyTheNewOnes() throws IOException
    {
        LargeObject blob = new LargeObject();
        blob.setBytes("abc".getBytes());
        BlobOutputStream append = new BlobOutputStream(blob, true);
        append.write("de".getBytes());
        assertArrayEquals("abc".getBytes(), blob.getBytes());
        append.close();
        assertArrayEquals("abcde".getBytes(), blob.getBytes());

        // The same blob, now holding abcde, is reused: with false the old bytes are dropped and
        // only f remains.
        BlobOutputStream replace = new BlobOutputStream(blob, false);
        replace.write('f');
        replace.close();
        assertArrayEquals("f".getBytes(), blob.getBytes());
        assertEquals("The stream is closed.", assertThrows(IOException.class, () -> replace.write(1)).getMessage());
    }
}
