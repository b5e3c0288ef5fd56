/*
 * Hashes the text's UTF-8 bytes with MD5 and returns the digest as lowercase hex.
 */
package com.tencent.ysdk.libware.encrypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil
{
    /**
     * The MD5 digest of the text, in hex.
     */
    public static String hash(String text)
    {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the number positive, and %032x pads leading zeros, so the result is
            // always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
