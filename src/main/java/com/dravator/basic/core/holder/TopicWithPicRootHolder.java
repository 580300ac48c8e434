/*
 * A topic card with pictures: a tap on one of its news opens it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;

public class TopicWithPicRootHolder extends XYBaseViewHolder {

    public TopicWithPicRootHolder(@NonNull View view) {
        super(view);
    }

    public static void onItemClicked(TopicWithPicRootHolder h, XYBaseViewHolder holder, StyleCardBean card, int position, Object item, View view) {
        ARouterUtils.openNewsDetail(holder.itemView.getContext(), (NewsItemBean) item);
    }
}
