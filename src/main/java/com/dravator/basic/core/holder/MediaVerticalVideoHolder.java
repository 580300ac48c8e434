/*
 * A vertical video row of a media account's list. The row's view carries its item as its tag; a tap
 * on the row opens it. It remembers whether its comment view is shown and from where.
 */
package com.dravator.basic.core.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.core.utils.ARouterUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

public class MediaVerticalVideoHolder extends XYBaseViewHolder {
    public boolean commentViewLocked;
    public int commentViewFrom = -1;

    public MediaVerticalVideoHolder(@NonNull View view) {
        super(view);
    }

    public static void handleShowCommentView(MediaVerticalVideoHolder holder, boolean locked, int from) {
        holder.commentViewLocked = locked;
        holder.commentViewFrom = from;
    }

    /** A tap on the row opens the item its view carries as its tag. */
    public static void onItemClick(XYBaseViewHolder holder, View v) {
        ARouterUtils.openNewsDetail(v.getContext(), (NewsItemBean) holder.itemView.getTag());
    }

    public static void onViewClick(View v) {
        ARouterUtils.openNewsDetail(v.getContext(), (NewsItemBean) v.getTag());
    }
}
