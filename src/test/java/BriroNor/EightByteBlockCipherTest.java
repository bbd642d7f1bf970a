/*
 * Compares EightByteBlockCipher with the JDK's Blowfish over the same 13-byte key, in CBC with
 * PKCS5 padding and in ECB without padding. It also checks that unpadded input whose length is not
 * a multiple of eight is refused.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class EightByteBlockCipherTest
{
    @Test
    void encryptsAsTheJdkBlowfish() throws Exception
    {
        byte[] key = "a 13-byte key".getBytes();
        byte[] iv = "8 bytes!".getBytes();
        // The 21 bytes are two full 8-byte blocks and part of a third, so PKCS5 adds 3 bytes for
        // 24 bytes of ciphertext.
        byte[] data = "three blocks, partial".getBytes();
        SecretKeySpec spec = new SecretKeySpec(key, "Blowfish");
        Cipher cbc = Cipher.getInstance("Blowfish/CBC/PKCS5Padding");
        cbc.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
        assertArrayEquals(cbc.doFinal(data), new EightByteBlockCipher(key, iv,
            BlockCipherBase.CIPHER_CBC, BlockCipherBase.PAD_PKCS5, 0).encrypt(data));
        Cipher ecb = Cipher.getInstance("Blowfish/ECB/NoPadding");
        ecb.init(Cipher.ENCRYPT_MODE, spec);
        // The data is cut to 16 bytes, exactly two blocks, because ECB without padding takes only
        // whole blocks.
        byte[] blocks = Arrays.copyOf(data, 16);
        assertArrayEquals(ecb.doFinal(blocks), new EightByteBlockCipher(key, null,
            BlockCipherBase.CIPHER_ECB, BlockCipherBase.PAD_NONE, 0).encrypt(blocks));
    }

    @Test
    void refusesAPartBlockWithoutPadding()
    {
        EightByteBlockCipher cipher = new EightByteBlockCipher(new byte[16], null,
            BlockCipherBase.CIPHER_ECB, BlockCipherBase.PAD_NONE, 0);
        assertThrows(IllegalBlockSizeException.class, () -> cipher.encrypt(new byte[21]));
    }
}
