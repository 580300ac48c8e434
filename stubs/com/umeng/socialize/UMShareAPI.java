/*
 * Stand-in for Umeng's share SDK entry (com.umeng.socialize), not served by any repository reachable
 * here: keeps the smart-enable switch as set.
 */
package com.umeng.socialize;

public class UMShareAPI {
    public static boolean smartEnable = true;

    public static void setSmartEnable(boolean enable) {
        smartEnable = enable;
    }
}
