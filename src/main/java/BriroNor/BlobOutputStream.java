/*
 * Collects every write in an in-memory buffer and stores it into the LargeObject only when close
 * runs. With append set, the object's current bytes are loaded first, so the stored result is the
 * old content followed by the new writes; writing after close throws IOException.
 */
package BriroNor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream for stored large object.
 */
class BlobOutputStream extends OutputStream
{
    private LargeObject blob = null;
    private ByteArrayOutputStream buffer = null;

    public BlobOutputStream (LargeObject blob, boolean append)
    {
        this.blob = blob;
        buffer = new ByteArrayOutputStream();

        // Without append the buffer starts empty, so close replaces the whole stored content.
        if (append)
        {
            byte[] bytes = blob.getBytes();
            if (bytes != null && bytes.length > 0)
            {
                buffer.write(bytes, 0, bytes.length);
            }
        }
    }

    @Override
    public void write(int value) throws IOException
    {
        byte b[] = new byte[] { (byte)(value & 0xFF) };

        write( b, 0, 1 );
    }

    @Override
    public void write(byte[] r_buf, int buf_offset, int byte_count) throws IOException
    {
        if (buffer == null)
            throw new IOException("The stream is closed.");

        buffer.write(r_buf, buf_offset, byte_count);
    }

    @Override
    public void close() throws IOException
    {
        if (buffer != null)
        {
            buffer.flush();
            blob.setBytes(buffer.toByteArray());
            buffer.close();
            // A null buffer marks the stream closed, so a second close does nothing.
            buffer = null;
        }
    }
}
