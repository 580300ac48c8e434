/*
 * Tells whether the calling process is the app's main process, whose name is the package name.
 */
package com.dravator.basic.common.utils;

import android.app.Application;
import android.content.Context;

public final class ProcessSafeUtils {
    private ProcessSafeUtils() {
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
