/*
 * Checks that ExportStream writes a named file in a directory and fails with code 613 when opening
 * it again, leaving the file's text as it was. It also checks that the stream counts bytes both
 * written and read, and leaves a caller's stream open after close.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportStreamTest {
    @TempDir
    Path dir;

    @Test
    void writesTheFileOrTheCallersStreamCountsTheBytesAndKeepsAnExistingFile() throws Exception {
        ExportStream stream = new ExportStream(1);
        stream.fileName = "a.csv";
        stream.open(dir.toString(), null, false);
        stream.write("hello".getBytes());
        stream.close(false);
        assertEquals(613, assertThrows(ApiException.class, () -> stream.open(dir.toString(), null, false)).getCode());
        assertEquals("hello", Files.readString(dir.resolve("a.csv")));
        stream.input = new ByteArrayInputStream("123456".getBytes());
        while (stream.read(new byte[4]) > 0) {
        }
        // The 11 is the 5 bytes written plus the 6 bytes read from the input.
        assertEquals(11, stream.getByteCount());

        OutputStream caller = Files.newOutputStream(dir.resolve("b"));
        ExportStream toCaller = new ExportStream(1);
        toCaller.open(null, caller, false);
        toCaller.write("abc".getBytes());
        toCaller.close(false);
        // The caller's stream is still open after close(false), so d is appended after abc.
        caller.write('d');
        caller.close();
        assertEquals("abcd", Files.readString(dir.resolve("b")));
    }
}
