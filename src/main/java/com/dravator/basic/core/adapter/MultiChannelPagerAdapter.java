/*
 * Channel list adapter; a tapped item opens in its context.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

public class MultiChannelPagerAdapter extends ContextAdapter {
    public MultiChannelPagerAdapter(Context context) {
        super(context);
    }
}
