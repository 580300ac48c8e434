/*
 * A top-news row of style 8: a tap on one of its news opens it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class TopNewsStyle8Holder extends XYBaseViewHolder {

    public TopNewsStyle8Holder(@NonNull View view) {
        super(view);
    }

    public static void onItemClicked(TopNewsStyle8Holder h, List<?> list, XYBaseViewHolder holder, BaseQuickAdapter adapter, View view, int position) {
        ARouterUtils.openNewsDetail(view.getContext(), (NewsItemBean) list.get(position));
    }
}
