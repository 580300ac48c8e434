/*
 * The state of the current encrypted request: its time and the encryption version used, which
 * EncryptAgent sends in the head; and the derivation of the request's AES key.
 */
package com.obtaren.aesencrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RequestContext {
    public static String requestTime;
    public static int version;

    /**
     * The MD5 of the component context, app key and request time, as 32 hex digits (an AES-256
     * key); null when the component context or app key is missing.
     */
    public static String generateKey(String componentContext, String appKey, String requestTime) {
        if (componentContext == null || componentContext.isEmpty() || appKey == null || appKey.isEmpty()) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((componentContext + appKey + requestTime).getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
