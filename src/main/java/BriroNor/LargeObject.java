package BriroNor;

/**
 * The stored bytes of a large object.
 */
class LargeObject
{
    private byte[] bytes;

    public byte[] getBytes()
    {
        return bytes;
    }

    public void setBytes(byte[] bytes)
    {
        this.bytes = bytes;
    }
}
