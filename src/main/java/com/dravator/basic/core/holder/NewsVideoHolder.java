/*
 * A video row of the news list, showing the item in bean. A tap on the video or on the row opens
 * the video's page, a tap on its source opens the media account it comes from.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class NewsVideoHolder extends XYBaseViewHolder {
    public NewsItemBean bean;

    public NewsVideoHolder(@NonNull View view) {
        super(view);
    }

    public static void onVideoClick(NewsVideoHolder holder, int position, View v) {
        ARouterUtils.openNewsDetail(v.getContext(), holder.bean);
    }

    public static void onVideoItemClick(NewsVideoHolder holder, int position, View v) {
        ARouterUtils.openNewsDetail(v.getContext(), holder.bean);
    }

    public static void onVideoChildClick(NewsVideoHolder holder, int position, View v) {
        ARouterUtils.openMedia(v.getContext(), holder.bean.getSubscribeBean());
    }

    /** A tap on an article the video points to opens that article. */
    public static void onItemClick(NewsArticleBean article, View v) {
        ARouterUtils.openContent(v.getContext(), article.getId(), article.getContentType(), article.getTitle());
    }

    /** A tap on a view that carries its item as its tag opens that item. */
    public static void onViewClick(View v) {
        ARouterUtils.openNewsDetail(v.getContext(), (NewsItemBean) v.getTag());
    }
}
