/*
 * Stand-in for Umeng share's platform settings (com.umeng.socialize): keeps each platform's ids and
 * file-provider authority, by platform name, as set.
 */
package com.umeng.socialize;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatformConfig {
    /**
     * Each entry is the argument list, keyed by platform name, whereas Umeng keeps a platform
     * object for each SHARE_MEDIA value.
     */
    public static final Map<String, List<String>> configs = new HashMap<>();
    public static final Map<String, String> fileProviders = new HashMap<>();

    public static void setQQZone(String id, String key) { configs.put("QQ", Arrays.asList(id, key)); }
    public static void setWeixin(String id, String key) { configs.put("WEIXIN", Arrays.asList(id, key)); }
    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        configs.put("SINA", Arrays.asList(key, secret, redirectUrl));
    }
    public static void setQQFileProvider(String authority) { fileProviders.put("QQ", authority); }
    public static void setWXFileProvider(String authority) { fileProviders.put("WEIXIN", authority); }
    public static void setSinaFileProvider(String authority) { fileProviders.put("SINA", authority); }
}
