/*
 * Encrypts bytes with an RSA public key and decrypts them with the matching private key. Each call
 * decodes raw key bytes into a key object, builds a cipher from a fresh Bouncy Castle provider and
 * processes the data in one doFinal step. A boolean flag picks the transformation, and the
 * two-argument overloads pass true. Checked failures are rethrown as RuntimeException with the
 * cause kept.
 */
package com.velrenex.support.codec;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * <p> RSA</p>
 * 
 */

public class RSAUtils {

    /**
     * Serves both as the key factory algorithm and as the cipher transformation chosen when the
     * flag is true.
     */
    private static final String ALGORITHM_DEFAULT = "RSA";

    /**
     * Transformation chosen when the flag is false: ECB mode with PKCS#1 padding.
     */
    private static final String ALGORITHM_PREF = "RSA/ECB/PKCS1Padding";

    /**
     * 
     * @param    publicKey 公钥
     * @param    data
     * 
     * @return   byte[]
     */
    public static byte[] encrypt(byte[] publicKey, byte[] data, boolean isNoPadding) {
        try {
            PublicKey pubKey = getPublicKey(publicKey);
            // The provider instance is passed in directly, so it need not be registered with the
            // JVM; a new one is built on every call.
            Cipher cipher = Cipher.getInstance(getAlgorithm(isNoPadding), new BouncyCastleProvider());
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // No chunking is done, so the data must fit a single RSA block for the key size.
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 
     * @param    publicKey 公钥
     * @param    data
     * 
     * @return   byte[]
     */
    public static byte[] encrypt(byte[] publicKey, byte[] data) {
        // Defaults the flag to true, selecting the bare "RSA" transformation.
        return encrypt(publicKey, data, true);
    }
    
    /**
     * 
     * @param    privateKey 私钥
     * @param    data
     * 
     * @return   byte[]
     */
    public static byte[] decrypt(byte[] privateKey, byte[] data, boolean isNoPadding) {
        try {
            PrivateKey privKey = getPrivateKey(privateKey);
            Cipher cipher = Cipher.getInstance(getAlgorithm(isNoPadding), new BouncyCastleProvider());
            cipher.init(Cipher.DECRYPT_MODE, privKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    
    /**
     * 
     * @param    privateKey 私钥
     * @param    data
     * 
     * @return   byte[]
     */
    public static byte[] decrypt(byte[] privateKey, byte[] data) {
        // Uses the same default as the two-argument encrypt, so data from that call decrypts here.
        return decrypt(privateKey, data, true);
    }
    
    /**
     * 
     * @param    key
     * 
     * @return   PublicKey
     */
    private static PublicKey getPublicKey(byte[] key) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_DEFAULT);
            // Key bytes must be DER-encoded X.509 SubjectPublicKeyInfo, or generatePublic fails.
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key);
            return keyFactory.generatePublic(x509KeySpec);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    
    /**
     * 
     * @param    key
     * 
     * @return   PrivateKey
     */
    private static PrivateKey getPrivateKey(byte[] key) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_DEFAULT);
            // Key bytes must be DER-encoded PKCS#8; this factory comes from the installed
            // providers, not the Bouncy Castle instance.
            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(key);
            return keyFactory.generatePrivate(pkcs8KeySpec);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    
    /**
     * 
     * @param    isNoPadding
     * 
     * @return   String
     */
    private static String getAlgorithm(boolean isNoPadding) {
        // Decryption must use the same flag as encryption, since the two transformations differ in
        // padding.
        return isNoPadding ? ALGORITHM_DEFAULT : ALGORITHM_PREF;
    }

}
