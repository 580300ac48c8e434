/*
 * Base of the channel adapters whose taps open in the context they were made in.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

public class ContextAdapter {
    private final Context context;

    public ContextAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
