/*
 * Turns a hex string into bytes, two characters per byte, and decrypts them with AES under a key
 * fixed in the class. The plaintext comes back as a string.
 */
package app.prefs;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesHexDecryptor {
    public static final byte[] KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);

    // Decodes a hex string into bytes and decrypts them with AES.
    public static String decryptHex(String str) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // An odd-length input drops its last character, so "0a1" gives one byte.
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < bArr.length; i++) {
            // A pair such as "ff" parses to 255, and byteValue narrows it to -1. A non-hex pair
            // throws NumberFormatException.
            bArr[i] = Integer.valueOf(str.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(KEY, "AES");
        // The bare "AES" transformation uses the provider's default mode and padding, so the
        // ciphertext must have been made with those same defaults.
        Cipher instance = Cipher.getInstance("AES");
        instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return new String(instance.doFinal(bArr));
    }
}
