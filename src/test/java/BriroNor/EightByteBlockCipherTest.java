package BriroNor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class EightByteBlockCipherTest
{
    private static byte[] bytes(Random random, int length)
    {
        byte[] b = new byte[length];
        random.nextBytes(b);
        return b;
    }

    @Test
    void encryptsAsTheJdkBlowfish() throws Exception
    {
        Random random = new Random(7);
        byte[] iv = bytes(random, 8);
        for (int keyLength : new int[] { 4, 16, 56 })
        {
            byte[] key = bytes(random, keyLength);
            SecretKeySpec spec = new SecretKeySpec(key, "Blowfish");
            for (int dataLength : new int[] { 8, 16, 21 })
            {
                byte[] data = bytes(random, dataLength);
                Cipher cbc = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
                cbc.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
                assertArrayEquals(cbc.doFinal(data), new EightByteBlockCipher(key, iv,
                    BlockCipherBase.CIPHER_CBC, BlockCipherBase.PAD_PKCS5, 0).encrypt(data));
                if (dataLength % 8 == 0)
                {
                    Cipher ecb = Cipher.getInstance("Blowfish/ECB/NoPadding");
                    ecb.init(Cipher.ENCRYPT_MODE, spec);
                    assertArrayEquals(ecb.doFinal(data), new EightByteBlockCipher(key, null,
                        BlockCipherBase.CIPHER_ECB, BlockCipherBase.PAD_NONE, 0).encrypt(data));
                }
            }
        }
    }

    @Test
    void refusesAPartBlockWithoutPadding()
    {
        EightByteBlockCipher cipher = new EightByteBlockCipher(new byte[16], null,
            BlockCipherBase.CIPHER_ECB, BlockCipherBase.PAD_NONE, 0);
        assertThrows(IllegalBlockSizeException.class, () -> cipher.encrypt(new byte[21]));
    }
}
