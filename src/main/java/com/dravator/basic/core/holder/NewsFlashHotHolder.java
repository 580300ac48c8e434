/*
 * A card of hot flashes or topic items; a tap on an item opens the news item it holds.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

public class NewsFlashHotHolder extends XYBaseViewHolder {

    public NewsFlashHotHolder(@NonNull View view) {
        super(view);
    }

    public static void onFlashItemClick(XYBaseViewHolder holder, StyleCardBean bean, BaseQuickAdapter adapter, View view, int position) {
        ARouterUtils.openNewsDetail(view.getContext(), (NewsItemBean) adapter.getItem(position));
    }
}
