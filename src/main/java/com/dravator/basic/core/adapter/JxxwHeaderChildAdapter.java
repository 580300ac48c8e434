/*
 * Channel list adapter; a tapped item opens in its context.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

public class JxxwHeaderChildAdapter {
    private final Context context;

    public JxxwHeaderChildAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
