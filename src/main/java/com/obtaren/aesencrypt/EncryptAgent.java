/*
 * Encrypts a string with AES under a key built from two caller strings and a request timestamp,
 * and records which algorithm version was chosen so a request header can report it. Both methods
 * read and fill shared static fields of RequestContext. Whichever runs first sets the timestamp,
 * so the key and the reqt header share one value. Calling dataEncrypt before getHeadInfo makes
 * reqv show that call's version; otherwise reqv shows whatever RequestContext.version already
 * held.
 */
package com.obtaren.aesencrypt;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密代理类：根据加密算法版本分发加密请求
 */
public class EncryptAgent {

    /**
     * 传入三个参数，根据三个参数进行加密
     *
     * @param componentContext 参与生成密钥
     * @param appKey           参与生成密钥
     * @param plain            待加密的数据
     * @param version          加密算法版本（1：AES/ECB，2：AES/CBC）
     * @return 加密数据，失败或版本未知时返回 null
     */
    public static String dataEncrypt(String componentContext, String appKey, String plain, int version) {
        String key;
        String result = null;
        try {
            // The timestamp is set only while still null and is then reused by later calls, so
            // every key and header built afterwards uses the same value.
            if (RequestContext.requestTime == null) {
                RequestContext.requestTime = String.valueOf(System.currentTimeMillis());
            }
            key = RequestContext.generateKey(componentContext, appKey, RequestContext.requestTime);
            if (key == null) {
                return null;
            }
            // The version is stored before the switch, so an unknown version is still reported in
            // the header while the result stays null.
            RequestContext.version = version;

            switch (version) {
                case 1:
                    try {
                        // The key string's bytes become the AES key; AES accepts only 16, 24 or 32
                        // bytes, and any other length makes init throw, leaving result null.
                        SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "AES");
                        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                        cipher.init(Cipher.ENCRYPT_MODE, spec);
                        result = AesUtils.encode(cipher.doFinal(plain.getBytes()));
                    } catch (Throwable t) {
                    }
                    break;
                case 2:
                    try {
                        SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "AES");
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        // CBC mode uses the shared AesUtils.iv as its initialization vector.
                        cipher.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(AesUtils.iv));
                        result = AesUtils.encode(cipher.doFinal(plain.getBytes()));
                    } catch (Throwable t) {
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable t) {
        }
        // The result is null when key generation returns null, when the version is neither 1 nor
        // 2, or when any step throws.
        return result;
    }

    /**
     * 创建入参head域的内容
     */
    public static Map<String, String> getHeadInfo() {
        Map<String, String> head = new HashMap<String, String>();
        if (RequestContext.requestTime == null) {
            RequestContext.requestTime = String.valueOf(System.currentTimeMillis());
        }
        head.put("reqt", RequestContext.requestTime);
        // The version is sent as decimal text, so version 2 becomes "2".
        head.put("reqv", String.valueOf(RequestContext.version));
        return head;
    }
}
