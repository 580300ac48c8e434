/*
 * Channel list adapter; a tapped item opens in its context.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

public class JxxwHeaderChildAdapter extends ContextAdapter {
    public JxxwHeaderChildAdapter(Context context) {
        super(context);
    }
}
