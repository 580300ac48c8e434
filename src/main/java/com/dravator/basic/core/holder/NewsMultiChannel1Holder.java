/*
 * A multi-channel card: channel tabs above a pager with one page per channel. A tap on a tab or
 * on a channel item turns the pager to that channel, and the tabs follow the page shown.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.adapter.NewsStyleCardMultiChannelIndicatorAdapter;

public class NewsMultiChannel1Holder extends XYBaseViewHolder {

    public NewsMultiChannel1Holder(@NonNull View view) {
        super(view);
    }

    public static void onIndicatorChildClick(ViewPager2 pager, NewsStyleCardMultiChannelIndicatorAdapter adapter, Context context, BaseQuickAdapter adapter2, View view, int position) {
        pager.setCurrentItem(position);
        adapter.select(position);
    }

    public static void syncIndicator(ViewPager2 pager, NewsStyleCardMultiChannelIndicatorAdapter adapter) {
        adapter.select(pager.getCurrentItem());
    }

    public static void onChannelItemClick(ViewPager2 pager, Context context, BaseQuickAdapter adapter, View view, int position) {
        pager.setCurrentItem(position);
    }
}
