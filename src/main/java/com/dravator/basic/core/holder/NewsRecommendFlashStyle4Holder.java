/*
 * A recommended flash card in the fourth style, listing the items of newsList; a tap on one opens
 * it.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

public class NewsRecommendFlashStyle4Holder extends XYBaseViewHolder {
    public final List<NewsItemBean> newsList = new ArrayList<>();

    public NewsRecommendFlashStyle4Holder(@NonNull View view) {
        super(view);
    }

    public static void onItemClick(NewsRecommendFlashStyle4Holder holder, int position, XYBaseViewHolder itemHolder, View v) {
        ARouterUtils.openNewsDetail(v.getContext(), holder.newsList.get(position));
    }

    /** A tap on a view that carries its item as its tag opens that item. */
    public static void onViewClick(View v) {
        ARouterUtils.openNewsDetail(v.getContext(), (NewsItemBean) v.getTag());
    }
}
