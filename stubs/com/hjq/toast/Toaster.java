/*
 * Stand-in for Toaster (com.hjq.toast), which is served from no repository reachable here: only
 * init, which keeps the application that later toasts are shown from.
 */
package com.hjq.toast;

import android.app.Application;

public final class Toaster {
    private static Application application;

    private Toaster() {
    }

    public static void init(Application application) {
        Toaster.application = application;
    }
}
