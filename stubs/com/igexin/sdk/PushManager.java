/*
 * Stand-in for Getui's push SDK (com.igexin.sdk), which cannot be had here: push is a service that
 * is not rebuilt, so pre-initialising it does nothing.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
    }
}
