/*
 * Channel list adapter; a tapped item opens in its context.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

public class ChildChannelPagerAdapter extends ContextAdapter {
    public ChildChannelPagerAdapter(Context context) {
        super(context);
    }
}
