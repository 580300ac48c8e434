/*
 * The bank wealth-management row of the news list: a tap on one of its products opens it.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsBankWealthHolder extends XYBaseViewHolder {

    public NewsBankWealthHolder(@NonNull View view) {
        super(view);
    }

    public static void onItemClicked(NewsBankWealthHolder h, Context context, NewsItemBean card, BaseQuickAdapter adapter, View view, int position) {
        ARouterUtils.openNewsDetail(context, (NewsItemBean) adapter.getItem(position));
    }
}
