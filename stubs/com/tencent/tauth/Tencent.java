/*
 * Stand-in for the QQ open SDK's entry (com.tencent.tauth), not served by any repository reachable
 * here: keeps the permission-granted flag as set.
 */
package com.tencent.tauth;

public class Tencent {
    public static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
