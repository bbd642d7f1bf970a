/*
 * Eight-byte block cipher that takes its key schedule and block transform from BlowfishCore: the
 * constructor expands the key into 18 subkeys and four 256-entry tables, then marks the base
 * ready.
 */
package BriroNor;

class EightByteBlockCipher extends BlockCipherBase
{
    private int[] subkeys = new int[18];

    private int[] sboxA = new int[256];
    private int[] sboxB = new int[256];
    private int[] sboxC = new int[256];
    private int[] sboxD = new int[256];

    EightByteBlockCipher(byte[] key, byte[] iv, int cipherType, int padType,
        int streamFlags)
    {
        super(iv, 8, 8, cipherType, padType, streamFlags);

        BlowfishCore.expandKey(key, subkeys, sboxA,
            sboxB, sboxC, sboxD);

        keyInitialized = true;
        cipherReady = true;
    }

    @Override
    protected void processBlock() throws Exception
    {
        // Passes the inherited block buffer to encipher; no return value is read back.
        BlowfishCore.encipher(block, subkeys, sboxA, sboxB, sboxC, sboxD);
    }

}
