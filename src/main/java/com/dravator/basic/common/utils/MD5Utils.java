/*
 * MD5 of a text as 32 lowercase hex digits.
 */
package com.dravator.basic.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {
    private MD5Utils() {
    }

    public static String md5(String text) {
        try {
            // The text is encoded as UTF-8 before hashing, so the same text gives the same hash on
            // any device; MD5 always yields 16 bytes, hence 32 hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x prints a negative byte as its unsigned value and pads to two digits, so -1
            // gives "ff" and 5 gives "05".
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
