/*
 * A leader card of the news list: a tap on one of its news opens it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class LeaderStyleCardHolder extends XYBaseViewHolder {

    public LeaderStyleCardHolder(@NonNull View view) {
        super(view);
    }

    public static void onItemClicked(LeaderStyleCardHolder h, NewsItemBean card, XYBaseViewHolder holder, BaseQuickAdapter adapter, View view, int position) {
        ARouterUtils.openNewsDetail(view.getContext(), (NewsItemBean) adapter.getItem(position));
    }
}
