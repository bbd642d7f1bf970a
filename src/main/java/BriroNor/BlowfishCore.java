/*
 * Derives Blowfish key-dependent tables and encrypts with them: expandKey copies the shared pi
 * words into the caller's P (18 words) and four 256-word S-boxes, mixes the key into P, then
 * overwrites every table with its own encryptions. encipher then encrypts 8-byte blocks big-endian
 * with those tables. The caller owns the tables and must run expandKey before encipher; PI_WORDS
 * is only copied from.
 */
package BriroNor;

import java.math.BigInteger;

/**
 * The Blowfish key schedule and block function. The initial P-array and S-boxes are the
 * hexadecimal digits of the fraction of pi, computed once.
 */
final class BlowfishCore
{
    /**
     * 1042 words: 18 for P, then 256 for each S-box, in the order expandKey copies them; computed
     * once when the class loads.
     */
    private static final int[] PI_WORDS = piWords(18 + 4 * 256);

    private BlowfishCore()
    {
    }

    public static void expandKey(byte[] key, int[] P, int[] S0, int[] S1, int[] S2, int[] S3)
    {
        System.arraycopy(PI_WORDS, 0, P, 0, 18);
        System.arraycopy(PI_WORDS, 18, S0, 0, 256);
        System.arraycopy(PI_WORDS, 18 + 256, S1, 0, 256);
        System.arraycopy(PI_WORDS, 18 + 512, S2, 0, 256);
        System.arraycopy(PI_WORDS, 18 + 768, S3, 0, 256);

        // Key bytes cycle, so a 5-byte key fills P's 72 bytes as bytes 0 to 4 repeated; an empty
        // key makes k % key.length throw ArithmeticException.
        for (int i = 0, k = 0; i < 18; i++)
        {
            int word = 0;
            for (int j = 0; j < 4; j++, k++)
                word = (word << 8) | (key[k % key.length] & 0xff);
            P[i] ^= word;
        }

        int[] lr = new int[2];
        // The pair starts at zero, and each encipher continues from the previous output using
        // tables already overwritten, so the order P, S0, S1, S2, S3 shapes the result; 9 + 4 ×
        // 128 = 521 calls in all.
        for (int[] box : new int[][] { P, S0, S1, S2, S3 })
        {
            for (int i = 0; i < box.length; i += 2)
            {
                encipher(lr, P, S0, S1, S2, S3);
                box[i] = lr[0];
                box[i + 1] = lr[1];
            }
        }
    }

    /**
     * Encrypts the first 8 bytes of block in place.
     */
    public static void encipher(byte[] block, int[] P, int[] S0, int[] S1, int[] S2, int[] S3)
    {
        int[] lr = { readInt(block, 0), readInt(block, 4) };
        encipher(lr, P, S0, S1, S2, S3);
        writeInt(block, 0, lr[0]);
        writeInt(block, 4, lr[1]);
    }

    private static void encipher(int[] lr, int[] P, int[] S0, int[] S1, int[] S2, int[] S3)
    {
        int l = lr[0];
        int r = lr[1];
        for (int i = 0; i < 16; i += 2)
        {
            l ^= P[i];
            r ^= f(l, S0, S1, S2, S3);
            r ^= P[i + 1];
            l ^= f(r, S0, S1, S2, S3);
        }
        // Writing r first undoes the last round's swap, and P[16] and P[17] mask the two halves at
        // the end.
        lr[0] = r ^ P[17];
        lr[1] = l ^ P[16];
    }

    private static int f(int x, int[] S0, int[] S1, int[] S2, int[] S3)
    {
        // Unsigned shifts keep each index in 0 to 255 even when x is negative, and the int sums
        // wrap modulo 2^32.
        return ((S0[x >>> 24] + S1[(x >>> 16) & 0xff]) ^ S2[(x >>> 8) & 0xff]) + S3[x & 0xff];
    }

    private static int readInt(byte[] b, int at)
    {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int at, int value)
    {
        for (int i = 0; i < 4; i++)
            b[at + i] = (byte) (value >>> (24 - 8 * i));
    }

    /**
     * The first count 32-bit words of the fraction of pi, from Machin's formula
     * pi = 16 atan(1/5) - 4 atan(1/239) in fixed point with 64 guard bits.
     */
    private static int[] piWords(int count)
    {
        int bits = count * 32 + 64;
        BigInteger one = BigInteger.ONE.shiftLeft(bits);
        BigInteger pi = arctan(5, one).shiftLeft(4).subtract(arctan(239, one).shiftLeft(2));
        // Subtracting 3 at the same scale leaves only the fraction, and dropping the 64 guard bits
        // leaves count × 32 bits, read below from the top word down.
        BigInteger fraction = pi.subtract(BigInteger.valueOf(3).shiftLeft(bits)).shiftRight(64);
        int[] words = new int[count];
        for (int i = 0; i < count; i++)
            words[i] = fraction.shiftRight((count - 1 - i) * 32).intValue();
        return words;
    }

    private static BigInteger arctan(int x, BigInteger one)
    {
        BigInteger sum = BigInteger.ZERO;
        BigInteger power = one.divide(BigInteger.valueOf(x));
        BigInteger square = BigInteger.valueOf((long) x * x);
        for (int k = 0; power.signum() != 0; k++)
        {
            BigInteger term = power.divide(BigInteger.valueOf(2 * k + 1));
            sum = k % 2 == 0 ? sum.add(term) : sum.subtract(term);
            power = power.divide(square);
        }
        return sum;
    }
}
