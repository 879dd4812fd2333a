/*
 * Tests RSAUtils against the JDK's RSA/ECB/PKCS1Padding cipher in both directions, and checks that
 * its two-argument encrypt and decrypt do unpadded textbook RSA. It also checks that a malformed
 * key or oversize input raises a RuntimeException. One key pair, generated once before any test
 * runs, is shared by every test.
 */
package com.velrenex.support.codec;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import org.junit.BeforeClass;
import org.junit.Test;

public class RSAUtilsTest {

    private static final byte[] DATA = "hello world".getBytes(StandardCharsets.UTF_8);

    private static KeyPair keys;

    @BeforeClass
    public static void generateKeys() throws Exception {
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    }

    private static Cipher jdkCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Encrypt mode uses the public key and any other mode the private key, so DECRYPT_MODE can
        // read what RSAUtils encrypted with the public key.
        cipher.init(mode, mode == Cipher.ENCRYPT_MODE ? keys.getPublic() : keys.getPrivate());
        return cipher;
    }

    @Test
    public void encryptWithPaddingIsReadByJdk() throws Exception {
        byte[] encrypted = RSAUtils.encrypt(keys.getPublic().getEncoded(), DATA, false);
        assertArrayEquals(DATA, jdkCipher(Cipher.DECRYPT_MODE).doFinal(encrypted));
    }

    @Test
    public void decryptWithPaddingReadsJdkCiphertext() throws Exception {
        byte[] encrypted = jdkCipher(Cipher.ENCRYPT_MODE).doFinal(DATA);
        assertArrayEquals(DATA, RSAUtils.decrypt(keys.getPrivate().getEncoded(), encrypted, false));
    }

    @Test
    public void twoArgumentFormsUseNoPadding() {
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        byte[] encrypted = RSAUtils.encrypt(pub.getEncoded(), DATA);
        // Textbook RSA reads the data as an unsigned big-endian integer m and computes m^e mod n;
        // comparing as unsigned integers ignores any leading zero bytes in the ciphertext.
        BigInteger textbook = new BigInteger(1, DATA).modPow(pub.getPublicExponent(), pub.getModulus());
        assertEquals(textbook, new BigInteger(1, encrypted));
        assertArrayEquals(DATA, RSAUtils.decrypt(keys.getPrivate().getEncoded(), encrypted));
    }

    @Test
    public void badKeyOrTooLongDataThrows() {
        // The bytes of "hello world" are not a valid encoded key, so parsing the key must fail.
        assertThrows(RuntimeException.class, () -> RSAUtils.encrypt(DATA, DATA, false));
        assertThrows(RuntimeException.class, () -> RSAUtils.decrypt(DATA, DATA, false));
        assertThrows(RuntimeException.class,
                () -> RSAUtils.encrypt(keys.getPublic().getEncoded(), new byte[300], false));
    }
}
