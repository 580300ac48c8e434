/*
 * Task that, when run, calls syncIndicator on NewsMultiChannel1Holder for kind 0 or on
 * NewsMultiChannel2Holder otherwise, passing the stored pager and indicator adapter.
 */
package com.dravator.basic.core.holder;

import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.adapter.NewsStyleCardMultiChannelIndicatorAdapter;

public final class MultiChannelIndicatorRunnable implements Runnable {
    public final ViewPager2 pager;
    public final NewsStyleCardMultiChannelIndicatorAdapter adapter;
    /**
     * Only 0 is singled out; every other value uses the second holder's syncIndicator.
     */
    public final int kind;

    public MultiChannelIndicatorRunnable(ViewPager2 pager, NewsStyleCardMultiChannelIndicatorAdapter adapter, int kind) {
        this.pager = pager;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                NewsMultiChannel1Holder.syncIndicator(pager, adapter);
                break;
            default:
                NewsMultiChannel2Holder.syncIndicator(pager, adapter);
                break;
        }
    }
}
