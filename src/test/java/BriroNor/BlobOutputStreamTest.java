package BriroNor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class BlobOutputStreamTest
{
    private static LargeObject blob(String text)
    {
        LargeObject blob = new LargeObject();
        blob.setBytes(text.getBytes());
        return blob;
    }

    @Test
    void appendAddsTheNewBytesOnClose() throws IOException
    {
        LargeObject blob = blob("abc");
        BlobOutputStream out = new BlobOutputStream(blob, true);
        out.write("de".getBytes());
        assertArrayEquals("abc".getBytes(), blob.getBytes());
        out.close();
        assertArrayEquals("abcde".getBytes(), blob.getBytes());
    }

    @Test
    void withoutAppendOnlyTheNewBytesStay() throws IOException
    {
        LargeObject blob = blob("abc");
        BlobOutputStream out = new BlobOutputStream(blob, false);
        out.write('d');
        out.close();
        assertArrayEquals("d".getBytes(), blob.getBytes());
    }

    @Test
    void writingAfterCloseFails() throws IOException
    {
        BlobOutputStream out = new BlobOutputStream(blob("abc"), true);
        out.close();
        assertEquals("The stream is closed.", assertThrows(IOException.class, () -> out.write(1)).getMessage());
    }
}
