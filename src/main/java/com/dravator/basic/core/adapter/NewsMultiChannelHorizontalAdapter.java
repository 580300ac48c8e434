/*
 * Horizontal list of a multi-channel card's items.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import java.util.List;

public class NewsMultiChannelHorizontalAdapter<T> {
    private final Context context;
    private final List<T> items;

    public NewsMultiChannelHorizontalAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int position) {
        return items.get(position);
    }
}
