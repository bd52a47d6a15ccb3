/*
 * Encrypts and decrypts chat text with AES-GCM under one fixed key through the singleton INSTANCE.
 * encryptMessage puts a fresh 12-byte IV in front of the ciphertext and tag, then Base64-encodes
 * the result without line breaks; decryptMessage splits that same layout back apart. The handshake
 * signal and empty strings pass through both methods unchanged. decryptMessage also returns any
 * string starting with "Error:" untouched, and reports failures as one of its two error strings.
 */
package com.pelsalor.offlinesecuremessenger;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionUtils {
    // Handshake signal, passed through unencrypted
    private static final String SYNC_SIGNAL = "__GHOST_HANDSHAKE_READY__";
    private static final String ERROR_DECRYPTION_FAILED = "Error: Decryption failed";
    private static final String ERROR_INVALID_MESSAGE = "Error: Invalid message";

    // Setup Secret Key
    private static final byte[] SHARED_SECRET = "REPLACE_WITH_32_BYTE_SHARED_KEY!".getBytes(StandardCharsets.UTF_8);
    private static final SecretKeySpec SECRET_KEY = new SecretKeySpec(SHARED_SECRET, "AES");

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_SIZE = 12;
    /**
     * Tag length in bits, i.e. 16 bytes appended by GCM. A 5-byte message becomes 12 + 5 + 16 = 33
     * bytes, or 44 Base64 characters.
     */
    private static final int GCM_TAG_LENGTH = 128;

    public static final EncryptionUtils INSTANCE = new EncryptionUtils();

    private EncryptionUtils() {}

    public final String decryptMessage(String encryptedData) {
        String result = ERROR_DECRYPTION_FAILED;
        try {
            if (SYNC_SIGNAL.equals(encryptedData)) {
                return SYNC_SIGNAL;
            }

            // Strings that are already errors, such as an earlier decrypt result, are returned
            // instead of being decoded again.
            if (encryptedData.isEmpty() || encryptedData.startsWith("Error:")) {
                return encryptedData;
            }

            // Malformed Base64 throws IllegalArgumentException, which lands in the first catch and
            // yields ERROR_DECRYPTION_FAILED.
            byte[] decoded = Base64.decode(encryptedData, Base64.NO_WRAP);

            // Inputs of 12 to 27 bytes pass this check but are too short to hold a tag, so doFinal
            // throws and the method returns ERROR_DECRYPTION_FAILED.
            if (decoded.length < IV_SIZE) {
                return ERROR_INVALID_MESSAGE;
            }

            byte[] iv = new byte[IV_SIZE];
            // Calculate remaining bytes for ciphertext
            int cipherTextLength = decoded.length - IV_SIZE;
            byte[] cipherText = new byte[cipherTextLength];
            System.arraycopy(decoded, 0, iv, 0, IV_SIZE);
            System.arraycopy(decoded, IV_SIZE, cipherText, 0, cipherTextLength);

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_LENGTH, iv);
            cipher.init(Cipher.DECRYPT_MODE, SECRET_KEY, spec);

            // doFinal checks the GCM tag. Altered data or a different key throws
            // AEADBadTagException, a BadPaddingException, so result stays ERROR_DECRYPTION_FAILED.
            byte[] decryptedBytes = cipher.doFinal(cipherText);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (IllegalBlockSizeException | BadPaddingException | IllegalArgumentException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final String encryptMessage(String plaintext) {
        try {
            if (SYNC_SIGNAL.equals(plaintext)) {
                return plaintext;
            }
            if (plaintext.isEmpty()) {
                return plaintext;
            }

            Cipher cipher = Cipher.getInstance(TRANSFORMATION);

            byte[] iv = new byte[IV_SIZE];
            // A new random IV on every call; GCM requires that an IV never repeat under the same
            // key.
            new SecureRandom().nextBytes(iv);

            GCMParameterSpec spec = new GCMParameterSpec(GCM_TAG_LENGTH, iv);

            cipher.init(Cipher.ENCRYPT_MODE, SECRET_KEY, spec);
            byte[] ciphertext = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));

            // The IV comes first, then the ciphertext with its tag, which is exactly how
            // decryptMessage splits the bytes.
            byte[] combined = new byte[ciphertext.length + IV_SIZE];
            System.arraycopy(iv, 0, combined, 0, IV_SIZE);
            System.arraycopy(ciphertext, 0, combined, IV_SIZE, ciphertext.length);

            plaintext = Base64.encodeToString(combined, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plaintext;
    }
}
