/*
 * Channel list adapter; a tapped item opens in its context.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

public class MidNavServiceTBPagerAdapter extends ContextAdapter {
    public MidNavServiceTBPagerAdapter(Context context) {
        super(context);
    }
}
