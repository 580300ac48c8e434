/*
 * A row of several news views, the items of newsList. A tap on one opens it, a tap on its source
 * opens the media account it comes from.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

public class NewsViewHolder extends XYBaseViewHolder {
    public final List<NewsItemBean> newsList = new ArrayList<>();

    public NewsViewHolder(@NonNull View view) {
        super(view);
    }

    public static void onItemClick(NewsViewHolder newsHolder, XYBaseViewHolder baseHolder, int position, View v) {
        ARouterUtils.openNewsDetail(v.getContext(), newsHolder.newsList.get(position));
    }

    public static void onChildClick(NewsViewHolder newsHolder, XYBaseViewHolder baseHolder, int position, View v) {
        ARouterUtils.openMedia(v.getContext(), newsHolder.newsList.get(position).getSubscribeBean());
    }
}
