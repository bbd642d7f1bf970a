package BriroNor;

/**
 * Provides the sink interface for receiving ranges of bytes.
 */
public interface ByteSink
{
    /**
     * The byte sink function.
     * @param byteArray byte array from where bytes will be sent.
     * @param offset offset in the byteArray from where bytes will be read.
     * @param length the number of bytes to send.
     */
    public void write(byte[] byteArray, int offset, int length);
}
