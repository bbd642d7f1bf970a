/*
 * Tracks one export transfer: an output target, an optional input to read from, and a running byte
 * count that both write and read add to. open either adopts a stream the caller supplies or
 * creates a buffered file named fileName in the given directory. close shuts only the streams this
 * object is marked as owning, unless force is set.
 */
package BriroNor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ExportStream extends ByteCounter {
    String name = "";
    String directory = "";
    OutputStream output = null;
    boolean isLocalFile = false;
    InputStream input = null;
    boolean closeInput = false;
    long byteCount = 0L;
    String fileName = "";
    String contentType = "";
    int status = 0;
    int id = 0;
    boolean complete = false;

    ExportStream(int id) {
        this.id = id;
    }

    public void open(String file, OutputStream output, boolean overwrite) throws ApiException {
        if (output != null) {
            this.isLocalFile = false;
            this.output = output;
        } else if (file != null && file.length() > 0 && this.fileName != null && this.fileName.length() > 0) {
            this.isLocalFile = true;
            // The added slash lets the parts be joined, so "out" and "a.csv" give "out/a.csv".
            if (!file.endsWith("/")) {
                file = file + "/";
            }

            // With overwrite false an existing file stops the open with code 613 before any stream
            // is created.
            if (!overwrite && (new File(file + this.fileName)).exists()) {
                throw new ApiException(613, "LocalFile exists and Overwrite is set to False.");
            }

            try {
                this.output = new BufferedOutputStream(new FileOutputStream(file + this.fileName));
            } catch (IOException e) {
                throw new ApiException(e);
            }
        }

    }

    public void write(byte[] data) throws IOException {
        if (data != null && data.length > 0) {
            // Bytes are counted even when output is null, so byteCount covers data offered rather
            // than data written.
            this.byteCount += data.length;
            if (this.output != null) {
                this.output.write(data);
            }
        }

    }

    public int read(byte[] buffer) throws IOException {
        // input must be set before calling read; an end-of-stream result of -1 adds nothing to the
        // count.
        int bytesRead = this.input.read(buffer);
        if (bytesRead > 0) {
            this.byteCount += bytesRead;
        }

        return bytesRead;
    }

    public void close(boolean force) throws IOException {
        // A caller-supplied output has isLocalFile false, so it stays open unless force is true.
        if (this.output != null && (this.isLocalFile || force)) {
            this.output.close();
        }

        if (this.input != null && (this.closeInput || force)) {
            this.input.close();
        }

    }

    /**
     * Any IOException raised while closing is discarded.
     */
    public void closeQuietly(boolean force) {
        try {
            this.close(force);
        } catch (IOException e) {
        }

    }

    public int getByteCount() {
        return this.toInt(this.byteCount);
    }
}
