/*
 * Stand-in for Getui's push SDK (com.igexin.sdk), which cannot be had here: push is a service that
 * is not rebuilt. preInit only records that push was pre-initialised for the context.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        this.context = context.getApplicationContext();
    }
}
