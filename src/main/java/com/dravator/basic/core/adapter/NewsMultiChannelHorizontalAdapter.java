/*
 * Horizontal list of a multi-channel card's items.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;

import java.util.List;

public class NewsMultiChannelHorizontalAdapter<T> extends ContextAdapter {
    /**
     * Kept as the caller's list itself, so later changes to it show through getItem.
     */
    private final List<T> items;

    public NewsMultiChannelHorizontalAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    public T getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return items.get(position);
    }
}
