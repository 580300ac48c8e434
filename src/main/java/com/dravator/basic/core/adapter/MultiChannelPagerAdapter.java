/*
 * Channel list adapter; a tapped item opens in its context.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

public class MultiChannelPagerAdapter {
    private final Context context;

    public MultiChannelPagerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
