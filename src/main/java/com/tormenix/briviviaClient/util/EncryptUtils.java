/*
 * Both public hashes go through digest, which hashes the UTF-8 bytes of the text with the named
 * MessageDigest algorithm and turns the result into hex.
 */
package com.tormenix.briviviaClient.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes used to sign requests. Both return the digest as lower-case hex.
 */
public class EncryptUtils {

    /**
     * A fixed charset, so the same text gives the same hash whatever the platform's default
     * charset is.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String getMD5(String text) throws NoSuchAlgorithmException {
        return digest("MD5", text);
    }

    public static String encryptToSHA(String text) throws NoSuchAlgorithmException {
        return digest("SHA-1", text);
    }

    private static String digest(String algorithm, String text) throws NoSuchAlgorithmException {
        // getInstance throws NoSuchAlgorithmException for an unknown algorithm name, and both
        // callers pass it on; a null text throws NullPointerException at getBytes.
        byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes(UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff makes the byte unsigned and %02x pads it to two digits: byte -1 becomes 255
            // and prints ff, and byte 10 prints 0a, so an MD5 gives 32 characters and a SHA-1
            // gives 40.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
