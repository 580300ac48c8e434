/*
 * State shared across screens: whether the user was sent to the system settings.
 */
package com.dravator.basic.dao.launch;

public final class BusinessStateManager {
    public static boolean isGoToSystemSetting;

    private BusinessStateManager() {
    }
}
