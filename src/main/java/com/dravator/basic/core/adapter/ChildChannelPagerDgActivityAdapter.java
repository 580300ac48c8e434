/*
 * Channel list adapter; a tapped item opens in its context.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

public class ChildChannelPagerDgActivityAdapter extends ContextAdapter {
    public ChildChannelPagerDgActivityAdapter(Context context) {
        super(context);
    }
}
