/*
 * The text form of encrypted data (Base64, on one line) and the fixed initialisation vector of
 * AES/CBC, which the server shares.
 */
package com.obtaren.aesencrypt;

import android.util.Base64;

public class AesUtils {
    public static final byte[] iv = new byte[16];

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
