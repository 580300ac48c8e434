/*
 * Adapter item-click callback that forwards the stored pager and context, along with the clicked
 * adapter, view and position, to the channel-item handler of one of two multi-channel holders.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class MultiChannelItemClickListener implements OnItemClickListener {
    public final ViewPager2 pager;
    public final Context context;
    /**
     * 0 selects NewsMultiChannel1Holder and any other value NewsMultiChannel2Holder, so both
     * layouts share this class.
     */
    public final int kind;

    public MultiChannelItemClickListener(ViewPager2 pager, Context context, int kind) {
        this.pager = pager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (kind) {
            case 0:
                NewsMultiChannel1Holder.onChannelItemClick(pager, context, adapter, view, position);
                break;
            default:
                NewsMultiChannel2Holder.onChannelItemClick(pager, context, adapter, view, position);
                break;
        }
    }
}
