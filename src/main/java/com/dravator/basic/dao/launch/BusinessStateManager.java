/*
 * State shared across screens: whether the user was sent to the system settings, and the
 * floating video's tag and play position.
 */
package com.dravator.basic.dao.launch;

public final class BusinessStateManager {
    public static boolean isGoToSystemSetting;
    public static String floatingVideoTag = "";
    public static long playPosition;

    private BusinessStateManager() {
    }
}
