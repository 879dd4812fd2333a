/*
 * Generates a fresh RSA key pair on each run. For every command-line argument it encrypts the
 * argument's UTF-8 bytes under the public key in both padding modes, prints each ciphertext as
 * Base64, and prints the text recovered with the private key.
 */
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import com.velrenex.support.codec.RSAUtils;

/** Encrypts each argument with RSAUtils and decrypts it back, with PKCS#1 padding and with none. */
public class RSAExample {

    public static void main(String[] args) throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // getEncoded gives the public key in X.509 form and the private key in PKCS#8 form, which
        // are the byte arrays passed to RSAUtils.
        byte[] publicKey = keys.getPublic().getEncoded();
        byte[] privateKey = keys.getPrivate().getEncoded();
        for (String arg : args) {
            byte[] data = arg.getBytes(StandardCharsets.UTF_8);
            byte[] padded = RSAUtils.encrypt(publicKey, data, false);
            byte[] raw = RSAUtils.encrypt(publicKey, data);
            System.out.println(arg);
            System.out.println("  PKCS#1:     " + Base64.getEncoder().encodeToString(padded));
            System.out.println("  back:       " + new String(RSAUtils.decrypt(privateKey, padded, false), StandardCharsets.UTF_8));
            System.out.println("  no padding: " + Base64.getEncoder().encodeToString(raw));
            System.out.println("  back:       " + new String(RSAUtils.decrypt(privateKey, raw), StandardCharsets.UTF_8));
        }
    }
}
