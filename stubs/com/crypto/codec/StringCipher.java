/*
 * Replacement for the app's request/response codec (com.crypto.codec.StringCipher), written for this app from its callers
 * (HandsetUtil.encrypt/decrypt, the stored login password). It is NOT the original algorithm, which is unknown: it is
 * AES-128/CBC with a key built into this class and a random IV, the IV and the cipher text joined and Base64-encoded.
 * decrypt(encrypt(s, true), true) gives s back for any text (UTF-8). The app and the stand-in backend (stubs/backend) both use it.
 */
package com.crypto.codec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringCipher {
    private static final String PHRASE = "handsetmonitor-codec-key";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final SecretKeySpec key;

    public StringCipher() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(PHRASE.getBytes(StandardCharsets.UTF_8));
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The flag is part of the app's calls (always true); this codec has the one mode. */
    public String encrypt(String text, boolean flag) {
        try {
            byte[] iv = new byte[16];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, 16 + body.length);
            System.arraycopy(body, 0, all, 16, body.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException when the text is not something encrypt produced. */
    public String decrypt(String text, boolean flag) {
        byte[] all = Base64.getDecoder().decode(text.trim());
        if (all.length < 32) {
            throw new IllegalArgumentException("not an encrypted text");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not an encrypted text", e);
        }
    }
}
