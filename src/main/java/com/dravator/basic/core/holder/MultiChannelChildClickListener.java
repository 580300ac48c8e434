/*
 * Child-click callback for a channel indicator list. It forwards the stored pager, indicator
 * adapter and context, together with the adapter that raised the click, to one of two
 * multi-channel holders.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dravator.basic.core.adapter.NewsStyleCardMultiChannelIndicatorAdapter;

public final class MultiChannelChildClickListener implements OnItemChildClickListener {
    public final ViewPager2 pager;
    /**
     * Indicator adapter stored at construction. The callback also receives the adapter that fired
     * the click, as adapter2, and both are forwarded.
     */
    public final NewsStyleCardMultiChannelIndicatorAdapter adapter;
    public final Context context;
    /**
     * 0 routes to NewsMultiChannel1Holder; any other value routes to NewsMultiChannel2Holder.
     */
    public final int kind;

    public MultiChannelChildClickListener(ViewPager2 pager, NewsStyleCardMultiChannelIndicatorAdapter adapter, Context context, int kind) {
        this.pager = pager;
        this.adapter = adapter;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter2, View view, int position) {
        switch (kind) {
            case 0:
                NewsMultiChannel1Holder.onIndicatorChildClick(pager, adapter, context, adapter2, view, position);
                break;
            default:
                NewsMultiChannel2Holder.onIndicatorChildClick(pager, adapter, context, adapter2, view, position);
                break;
        }
    }
}
