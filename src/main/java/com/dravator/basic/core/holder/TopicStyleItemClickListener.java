/*
 * Adapter item-click callback that passes the clicked adapter, view and position, together with
 * the stored holder and style card, to NewsFlashHotHolder.onFlashItemClick.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravator.basic.core.adapter.TopicNewStyleRecyclerAdapter;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

/**
 * Also declared as the adapter's root-view listener type, but only onItemClick is implemented in
 * this class.
 */
public final class TopicStyleItemClickListener implements OnItemClickListener, TopicNewStyleRecyclerAdapter.OnItemRootViewClickListener {

    public final XYBaseViewHolder holder;
    public final StyleCardBean bean;

    public TopicStyleItemClickListener(XYBaseViewHolder holder, StyleCardBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewsFlashHotHolder.onFlashItemClick(holder, bean, adapter, view, position);
    }
}
