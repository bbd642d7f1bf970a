package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExportStreamTest {
    @TempDir
    Path dir;

    private ExportStream toFile(String fileName) {
        ExportStream stream = new ExportStream(1);
        stream.fileName = fileName;
        return stream;
    }

    @Test
    void writesTheFileAndCountsTheBytes() throws Exception {
        ExportStream stream = toFile("a.csv");
        stream.open(dir.toString(), null, false);
        stream.write("hello".getBytes());
        stream.close(false);
        assertEquals("hello", Files.readString(dir.resolve("a.csv")));
        assertEquals(5, stream.getByteCount());
    }

    @Test
    void refusesAnExistingFileWithoutOverwrite() throws Exception {
        Files.writeString(dir.resolve("a.csv"), "old");
        ApiException e = assertThrows(ApiException.class, () -> toFile("a.csv").open(dir.toString(), null, false));
        assertEquals(613, e.getCode());
        assertEquals("old", Files.readString(dir.resolve("a.csv")));
    }

    @Test
    void leavesTheCallersStreamOpen() throws Exception {
        boolean[] closed = { false };
        ByteArrayOutputStream caller = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        ExportStream stream = new ExportStream(1);
        stream.open(null, caller, false);
        stream.write("abc".getBytes());
        stream.close(false);
        assertEquals("abc", caller.toString());
        assertFalse(closed[0]);
    }

    @Test
    void countsTheBytesRead() throws Exception {
        ExportStream stream = new ExportStream(1);
        stream.input = new ByteArrayInputStream("123456".getBytes());
        byte[] buffer = new byte[4];
        while (stream.read(buffer) > 0) {
        }
        assertEquals(6, stream.getByteCount());
    }
}
