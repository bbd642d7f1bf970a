package BriroNor;

import java.util.Arrays;
import javax.crypto.IllegalBlockSizeException;

/**
 * Encrypts a byte array block by block in ECB or CBC mode, with no padding or PKCS#5 padding.
 * Subclasses encrypt the one block in {@code block} in place. The key block size and the stream
 * flags are taken but not used by these modes.
 */
abstract class BlockCipherBase
{
    public static final int CIPHER_ECB = 0;
    public static final int CIPHER_CBC = 1;
    public static final int PAD_NONE = 0;
    public static final int PAD_PKCS5 = 1;

    protected byte[] block;
    protected boolean keyInitialized;
    protected boolean cipherReady;

    private final byte[] iv;
    private final int cipherType;
    private final int padType;

    BlockCipherBase(byte[] iv, int blockSize, int keyBlockSize, int cipherType, int padType,
        int streamFlags)
    {
        this.iv = iv;
        this.block = new byte[blockSize];
        this.cipherType = cipherType;
        this.padType = padType;
    }

    protected abstract void processBlock() throws Exception;

    /**
     * In CBC mode every call starts again from the IV.
     */
    public byte[] encrypt(byte[] data) throws Exception
    {
        int size = block.length;
        int pad = padType == PAD_PKCS5 ? size - data.length % size : 0;
        if ((data.length + pad) % size != 0)
            throw new IllegalBlockSizeException("The data is not a whole number of " + size + "-byte blocks.");

        byte[] out = Arrays.copyOf(data, data.length + pad);
        Arrays.fill(out, data.length, out.length, (byte) pad);
        for (int at = 0; at < out.length; at += size)
        {
            System.arraycopy(out, at, block, 0, size);
            if (cipherType == CIPHER_CBC)
            {
                for (int i = 0; i < size; i++)
                    block[i] ^= at == 0 ? iv[i] : out[at - size + i];
            }
            processBlock();
            System.arraycopy(block, 0, out, at, size);
        }
        return out;
    }
}
