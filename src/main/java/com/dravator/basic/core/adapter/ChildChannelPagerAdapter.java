/*
 * Channel list adapter; a tapped item opens in its context.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

public class ChildChannelPagerAdapter {
    private final Context context;

    public ChildChannelPagerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
